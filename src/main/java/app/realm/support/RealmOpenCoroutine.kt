/*
 * Opens a native realm from the instance's setup, takes a frozen snapshot of it and publishes that
 * snapshot to the instance. A fresh native config is filled in by the setup's config factory. It
 * is then opened with a generic scheduler, which is released once opening ends, whether it
 * succeeded or threw. The opened database is wrapped in a lifecycle object that is registered with
 * ResourceTracker. The open call's boolean flag is reported back through changedRef.
 */
package app.realm.support

import config.NativeConfigBuilder
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.jvm.internal.Ref
import tracking.ResourceTracker
import tuples.ValuePair

fun realmOpenCoroutine(
    realmConfiguration: RealmSetup,
    realmInstance: RealmInstance,
    changedRef: Ref.BooleanRef
): Unit {
    val resultRef = Ref.BooleanRef()
    val setup = realmInstance.d as RealmSetup
    val configPointer = LongPointerWrapper<Nothing>(realmcJNI.realm_config_new())
    val cPtr = (setup.nativeConfigFactory as NativeConfigBuilder).invoke(configPointer) as NativePointer<*>
    val scheduler = LongPointerWrapper<Nothing>(realmcJNI.realm_create_generic_scheduler())

    val liveRealmPointer: ValuePair = try {
        // The open call returns a pair: a database pointer first and a boolean flag second.
        val opened = io.realm.kotlin.internal.interop.k_2.o(cPtr, scheduler)
        val dbPointer = opened.first as NativePointer<*>
        val created = opened.second as Boolean
        val instanceLifeTime = RealmLifecycle(realmInstance, dbPointer)
        val snapshot = instanceLifeTime.snapshot(realmInstance)
        ResourceTracker.track(instanceLifeTime)
        ValuePair(snapshot, created)
    } finally {
        // This runs even when opening or snapshotting throws, so the scheduler is never left
        // unreleased.
        scheduler.release()
    }
    val storeRealm = liveRealmPointer.first as FrozenRealmHandle
    val fileCreated = liveRealmPointer.second as Boolean
    // resultRef is created false and never set here, so changedRef ends up equal to the open
    // call's flag.
    changedRef.element = resultRef.element || fileCreated
    realmInstance.snapshotFlow.publish(storeRealm)
    // The same snapshot is both emitted on the flow and stored as the current frozen realm.
    realmInstance.frozenRealmRef.value = storeRealm
}
