// Kinds 0-2 of the first commit's ActionRunnable (a bottom-sheet wrapper's enable, an ExoPlayer
// internal, a CameraX control's activation), which cannot compile: BottomSheetWrapper, the
// com.applovin.exoplayer2 holder, CameraControlState, CameraController, CameraTask, ResultCompleter and
// ControlInactiveException exist nowhere. Kept here unchanged and listed in build-excluded.txt; the
// program passes only the splash kind, which ActionRunnable.kt builds.
package app.ads

import camera.CameraControlState
import cameraerrors.ControlInactiveException
import futures.ResultCompleter

class ActionRunnable( val opcode: Int, val target: Any?, val flag: Boolean ): Runnable {


    override fun run() {
        when( opcode){
           0->{
               val e = target as BottomSheetWrapper
               e.enabled = flag
               // refresh runs only after enabling, and only when state is 2.
               if (e.enabled && (e.state == 2)) {
                   e.refresh( false)
               }
           }

            1->{
                com.applovin.exoplayer2.b.g.a_2.j(target as com.applovin.exoplayer2.b.g.a_2, flag)
            }

            2-> {
                val e  = target as CameraControlState
                // Nothing happens when the active state does not change.
                if (e.active != flag) {
                    e.active = flag
                    if (flag) {
                        // On activation, a deferred update is posted to the controller's executor
                        // and the pending flag is cleared, so it runs once.
                        if (e.pendingUpdate) {
                            val controller = e.owner as CameraController
                            val task = CameraTask(
                                controller,
                                0
                            )
                            controller.executor.execute(task)
                            e.pendingUpdate = false
                        }
                    } else {
                        // On deactivation, a waiting completer is failed and dropped, so its
                        // caller is not left waiting.
                        val completer = e.pendingCompleter as ResultCompleter?
                        if (completer != null) {
                            completer.fail(ControlInactiveException("The camera control has became inactive."))
                            e.pendingCompleter = null
                        }
                    }
                }
            }
        }
    }
}
