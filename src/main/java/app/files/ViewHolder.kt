/*
 * One class serves several roles through seven untyped fields. Each method casts those fields to
 * the type its role needs, so an instance works only with the methods whose casts match what it
 * was built with; a mismatch raises ClassCastException. As an annotation argument visitor, it
 * collects constants by argument name in the map held in dir. At the end it adds an AnnotationData
 * to a list unless the loader ignores the annotation. As an instance factory it assembles an
 * Uploader from providers. The other methods manage Crashlytics directories, drive a
 * BannerAdLoader's cache and retry list, and queue deferred report tasks.
 */
package app.files

import ads.rewarded.BannerAdLoader
import adunits.AdUnitConfig
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import annotations.AnnotationData
import app.ads.ComponentBuilder
import arrays.GoTo
import backends.BackendRegistry
import bindings.RootBinding
import clocks.UptimeClock
import clocks.WallClock
import constants.ClassConstant
import constants.ClassLiteralValue
import constants.ConstantValue
import constants.EnumConstant
import constants.NormalClassValue
import contexts.ContextHolder
import converters.ConverterBuilder
import descriptors.AnnotationClass
import descriptors.SourceElement
import dispatch.Dispatcher
import factories.InstanceFactory
import guards.SynchronizationGuard
import holders.SyncHolder
import knownnames.KnownAnnotations
import loaders.AnnotationLoader
import metadata.ParamMap
import metadata.ValueSlot
import names.ClassId
import names.Name
import providers.InstanceProvider
import scheduling.SchedulerFactory
import storage.EventStore
import storage.HealthMetricsStore
import app.iap.DeferredTask
import upload.Uploader
import upload.WorkScheduler
import visitors.ArgumentVisitor
import visitors.ArrayArgumentVisitor
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class ViewHolder : ArgumentVisitor, RootBinding, InstanceFactory {

    /**
     * The meaning of each slot depends on the constructor used and the method called; the casts in
     * each method show what it expects.
     */
    @JvmField
    var root: Any? = null
    @JvmField
    var dir: Any? = null
    @JvmField
    var cache: Any? = null
    @JvmField
    var files: Any? = null
    @JvmField
    var pending: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var callback: Any? = null

    /**
     * Stores the seven objects exactly as given, for roles that read prepared dependencies or
     * providers.
     */
    constructor(
        root: Any?,
        dir: Any?,
        cache: Any?,
        files: Any?,
        pending: Any?,
        context: Any?,
        callback: Any?
    ) {
        this.root = root
        this.dir = dir
        this.cache = cache
        this.files = files
        this.pending = pending
        this.context = context
        this.callback = callback
    }

    /**
     * Both SyncHolders get this instance as owner, and only the second is flagged true. The
     * callback starts as an unmarked null reference. scheduleReport later reaches cache through
     * the holder's owner as a Dispatcher.
     */
    constructor(name: String?, parent: ViewHolder?, dispatcher: Dispatcher?) {
        files = SyncHolder(this, false)
        pending = SyncHolder(this, true)
        context = ConverterBuilder(1)
        callback = AtomicMarkableReference<Any?>(null, false)
        root = name
        dir = ParamMap(parent)
        cache = dispatcher
    }

    /**
     * All fields stay null until assigned; non-null casts in the methods fail on them.
     */
    constructor()

    companion object {
        // Synchronized on the companion, so two threads cannot race between the existence check
        // and mkdirs. A plain file at the path is deleted first, and its delete result is not
        // checked. A failed mkdirs is only logged at error level and throws nothing.
        @JvmStatic
        @Synchronized
        fun ensureDirectory(directory: File) {
            if (directory.exists()) {
                if (directory.isDirectory) {
                    return
                }
                val string = "Unexpected non-directory file: $directory; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", string, null)
                }
                directory.delete()
            }
            if (!directory.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $directory", null)
            }
        }

        @JvmStatic
        fun deleteRecursively(f: File): Boolean {
            val listFiles = f.listFiles()
            if (listFiles != null) {
                for (file in listFiles) {
                    deleteRecursively(file)
                }
            }
            return f.delete()
        }

        @JvmStatic
        fun toList(array: Array<Any?>?): List<Any?> {
            return array?.asList() ?: emptyList()
        }
    }

    /**
     * Each argument is stored under its name in the dir map, so a later argument with the same
     * name replaces the earlier one.
     */
    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue?) {
        val constant = ClassConstant(NormalClassValue(value))
        (dir as HashMap<Name?, ConstantValue?>)[name] = constant
    }

    override fun visit(name: Name?, value: Any?) {
        val value2 = AnnotationLoader.createConstant(root as AnnotationLoader, name, value)
        (dir as HashMap<Name?, ConstantValue?>)[name] = value2
    }

    /**
     * Array arguments go to GoTo, with this visitor as its parent.
     */
    override fun visitArray(name: Name?): ArrayArgumentVisitor {
        return GoTo(
            root as AnnotationLoader,
            name,
            this
        )
    }

    /**
     * The container check runs before the annotation's own check. For example, a container whose
     * "value" names an ignored class is dropped even when the container itself is not ignored. A
     * missing or non-class "value" leaves skip false.
     */
    override fun visitEnd() {
        val arguments = dir as HashMap<Name?, ConstantValue?>
        val loader = cache as AnnotationLoader
        val classId = pending as ClassId
        var skip = false
        // A container annotation is dropped when the class in its "value" argument is ignored
        if (classId == KnownAnnotations.CONTAINER_ID) {
            val value = arguments[Name.of("value")] as? ClassConstant
            val literal = value?.value as? NormalClassValue
            if (literal != null) {
                skip = loader.isIgnored(literal.value.classId)
            }
        }
        if (skip) {
            return
        }
        if (loader.isIgnored(classId)) {
            return
        }
        val element =
            AnnotationData(
                (files as AnnotationClass).type(),
                arguments,
                callback as SourceElement
            )
        (context as MutableList<AnnotationData>).add(element)
    }

    /**
     * A nested annotation gets a fresh result list and an empty source element. The loader's
     * visitor fills that list, and ComponentBuilder links it back to this visitor under the
     * argument name.
     */
    override fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor {
        val arrayList = ArrayList<AnnotationData>()
        val source = SourceElement.EMPTY
        val visitor = (root as AnnotationLoader).visitorFor(
            classId,
            source,
            arrayList
        )
        return ComponentBuilder(visitor, this, name, arrayList)
    }

    override fun visitEnum(name: Name?, value: ClassId?, valueName: Name?) {
        val enumValue = EnumConstant(value, valueName)
        (dir as HashMap<Name?, ConstantValue?>)[name] = enumValue
    }

    /**
     * Each dependency is fetched from its provider on every call, and new clocks are made each
     * time, so each call returns a separate Uploader.
     */
    override fun get(): Any {
        val appContext = (root as ContextHolder).context as Context
        val backends = (dir as InstanceProvider<*>).get() as BackendRegistry
        val eventStore = (cache as InstanceProvider<*>).get() as EventStore
        val workScheduler = (files as SchedulerFactory).get() as WorkScheduler
        val executor = (pending as InstanceProvider<*>).get() as Executor
        val guard = (context as InstanceProvider<*>).get() as SynchronizationGuard
        val wallClock = WallClock(5)
        val uptimeClock = UptimeClock(5)
        val healthStore = (callback as InstanceProvider<*>).get() as HealthMetricsStore
        return Uploader(
            appContext,
            backends,
            eventStore,
            workScheduler,
            executor,
            guard,
            wallClock,
            uptimeClock,
            healthStore
        )
    }

    override fun getRoot(): View {
        return root as LinearLayout
    }

    /**
     * Logs only when the path existed and its top-level delete succeeded. A missing path is
     * silently ignored.
     */
    fun deletePreviousFiles(directoryPath: String) {
        val fileR = File(dir as File, directoryPath)
        if (fileR.exists() && deleteRecursively(fileR)) {
            val str = "Deleted previous Crashlytics file system: " + fileR.path
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null)
            }
        }
    }

    /**
     * The mkdirs result is ignored, and the returned file itself is not created.
     */
    fun getNestedFile(directoryName: String, fileName: String): File {
        val file = File(files as File, directoryName)
        file.mkdirs()
        return File(file, fileName)
    }

    /**
     * Clears the loading mark for the url and removes the current config from the list. It then
     * asks the loader for a banner again, using the shorter list and the holder chained in dir.
     */
    fun removeEntry() {
        val ld = cache as BannerAdLoader
        val url = root as String?
        ld.loadingSet.remove(url)

        (files as ArrayList<AdUnitConfig?>).remove(pending as AdUnitConfig?)
        (cache as BannerAdLoader).loadBanner(
            context as Context?,
            callback as String?,
            url,
            files as ArrayList<AdUnitConfig?>,
            dir as ViewHolder?
        )
    }

    /**
     * The view is first passed up the chain held in dir. It is then cached under the root key, and
     * the key's loading mark is cleared.
     */
    fun cacheView(view: View) {
        (dir as ViewHolder?)?.cacheView(view)
        (cache as BannerAdLoader).bannerCache[root as String?] = view
        (cache as BannerAdLoader).loadingSet.remove(root as String?)
    }

    /**
     * The update and the mark are set together under the holder's lock. A false return from update
     * leaves the mark untouched and queues nothing.
     */
    fun scheduleReport(eventId: String?) {
        val holder = pending as SyncHolder

        synchronized(holder) {
            if (!(holder.marked as AtomicMarkableReference<ValueSlot>).reference.update(eventId)) {
                return
            }
            val marked = holder.marked as AtomicMarkableReference<ValueSlot>
            marked.set(marked.reference, true)
        }

        // If the compareAndSet fails while another task is still held, the loop exits without
        // submitting. If the slot was emptied in between, the loop tries again.
        val task =
            DeferredTask(holder, 25)
        val atomicReference = holder.pendingTask as AtomicReference<DeferredTask?>
        // Only one task is queued until the pending one has run
        do {
            if (atomicReference.compareAndSet(null, task)) {
                ((holder.owner as ViewHolder).cache as Dispatcher).worker.submit(task)
                break
            }
        } while (atomicReference.get() == null)
    }
}
