package app.util3

import android.app.Application
import android.os.Environment
import android.util.ArrayMap
import android.util.Range
import com.google.android.gms.tasks.TaskCompletionSource
import listutils.ListUtils
import parsing.ParseUtils
import app.taxonomy.SwitchRunnable
import app.taxonomy.Taxonomy2
import app.taxonomy.TaxonomyNode
import values.ValueSet
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// The fields serve either the model and taxonomy loader or the request config builder, depending on the constructor used.
class ModelRepository
{
    val store: Any
    var taxonomy: Any? = null
    var executor: Any? = null
    var size: Int = 0
    var interpreter: Any? = null
    var pending: Any? = null
    var ready: Boolean = false
    var indexCache: Any? = null

    // Only this form sets store to an Application and executor to a thread pool, as loadAsync,
    // loadTaxonomy and loadModel require.
    constructor(context: Application)
    {
        this.store = context
        this.executor = Executors.newCachedThreadPool()

        this.indexCache = IntArray(89401)
    }

    constructor()
    {
        this.store = HashSet<Any?>()
        this.executor = MutableOptionBundle.create()
        this.size = -1
        this.interpreter = RangeDefaults.UNSPECIFIED
        this.pending = ArrayList<RequestCallback>()
        this.ready = false
        this.indexCache = MutableTagBundle.create()
    }

    // this() runs first so the set, list and bundles exist before the config's values are added.
    constructor(config: RequestConfig): this()
    {
        (this.store as HashSet<Any?>).addAll(config.targets)
        this.executor = MutableOptionBundle.from(config.options)
        this.size = config.type
        this.interpreter = config.range
        (this.pending as ArrayList<RequestCallback>).addAll(config.callbacks)
        this.ready = config.repeating
        // Tags are copied into a new map, so later puts here do not reach config.tags.
        val map = ArrayMap<String, Any?>()
        val tags: TagBundle = config.tags
        for (key in tags.map.keys)
        {
            map[key] = tags.map[key]
        }
        this.indexCache = MutableTagBundle(map)
    }

    // Duplicates are ignored and first insertion order is kept; contains makes each add linear in
    // the list size.
    fun addItem(value: RequestCallback)
    {
        val pending = this.pending as ArrayList<RequestCallback>
        if (pending.contains(value)) return
        pending.add(value)
    }

    fun addAllItems(values: Collection<RequestCallback>)
    {
        for (value in values)
        {
            this.addItem(value)
        }
    }

    fun build(): RequestConfig
    {
        val option = RequestConfig.OPTION
        // Targets, callbacks and tags go into new collections, so later edits here leave the
        // result untouched; target order follows the HashSet.
        val targets = ArrayList(this.store as HashSet<Any?>)
        val bundle = OptionBundle.copyOf(this.executor as MutableOptionBundle)
        val type = this.size
        val callbacks = ArrayList(this.pending as ArrayList<RequestCallback>)
        val repeating = this.ready
        val emptyTags = TagBundle.EMPTY
        val map = ArrayMap<String, Any?>()
        val tags: TagBundle = this.indexCache as MutableTagBundle
        for (key in tags.map.keys)
        {
            map[key] = tags.map[key]
        }
        val copiedTags = TagBundle(map)
        val result = this.taxonomy as RequestResult?
        val range = this.interpreter as Range<*>?
        return RequestConfig(targets, bundle, type, range, callbacks, repeating, copiedTags, result)
    }

    fun mergeFrom(other: OptionConfig)
    {
        for (option in other.listOptions() as Set<ConfigOption>)
        {
            val bundle: OptionBundle = this.executor as MutableOptionBundle
            var existing: Any? = null
            try
            {
                existing = bundle.retrieve(option)
            }
            catch (e: IllegalArgumentException)
            {
                // The option is not set yet.
            }
            // If the option already holds a ValueSet, incoming items are appended and its priority
            // stays; the incoming value must then be a ValueSet too.
            var value: Any? = other.retrieve(option)
            if (existing is ValueSet)
            {
                val incoming = value as ValueSet
                val list = Collections.unmodifiableList(ArrayList(incoming.items))
                existing.items.addAll(list)
                continue
            }
            // A fresh ValueSet is stored so later changes to the other config's set do not leak
            // in.
            if (value is ValueSet)
            {
                val copy = ValueSet.create()
                val list = Collections.unmodifiableList(ArrayList(value.items))
                copy.items.addAll(list)
                value = copy
            }
            (this.executor as MutableOptionBundle).insert(option, other.priorityOf(option), value)
        }
    }

    fun loadAsync()
    {
        val completionSource = TaskCompletionSource<Any?>()
        val runnable = SwitchRunnable(0, this, completionSource)
        (this.executor as ExecutorService).execute(runnable)
        completionSource.task
    }

    @Throws(IOException::class)
    fun loadTaxonomy()
    {
        val stream = (this.store as Application).assets.open("taxonomy_v1.csv")
        val reader = BufferedReader(InputStreamReader(stream, Charset.forName("UTF-8")))
        val inMemory = Taxonomy2()
        val allLeaves = inMemory.allLeaves
        val nodes = inMemory.nodes
        try
        {
            // Skip the header row
            reader.readLine()
            // Reading stops at end of file or at the first parse error; nodes read before an error
            // are still linked below.
            while (true)
            {
                val line = reader.readLine()
                if (line == null)
                {
                    break
                }
                val node = ParseUtils.parseNode(line)
                nodes.add(node)
                val masterKey = node.masterKey
                // Only rows with a non-empty masterKey count as leaves, which later sets size.
                if (masterKey != null && masterKey.length > 0)
                {
                    allLeaves.add(node)
                }
            }
        }
        catch (e: Exception)
        {
            ParseUtils.handleError(e)
        }
        val taxonomyNode = TaxonomyNode()
        taxonomyNode.key = "48460"
        taxonomyNode.rank = 100.0f
        taxonomyNode.name = "Life"
        taxonomyNode.parent = null
        inMemory.taxonomy = taxonomyNode
        // Every key is mapped before linking, so a child row may precede its parent; a repeated
        // key keeps the last node.
        if (!ListUtils.snapshot(nodes).isEmpty())
        {
            val iterator = ListUtils.snapshot(nodes).iterator()
            val mutableMap = inMemory.nodeByKey
            while (iterator.hasNext())
            {
                val node = iterator.next()
                val key = node.key
                mutableMap[key ?: ""] = node
            }
            val iterator2 = ListUtils.snapshot(nodes).iterator()
            while (iterator2.hasNext())
            {
                val child = iterator2.next()
                val parentKey = child.parentKey
                // Rows without a parentKey hang under the synthetic root; rows whose parent key is
                // not found stay unattached.
                if (parentKey == null || parentKey.length == 0)
                {
                    val root = inMemory.taxonomy!!
                    root.children.add(child)
                    child.parent = root
                }
                else
                {
                    val parentNode = mutableMap[parentKey]
                    if (parentNode != null)
                    {
                        parentNode.children.add(child)
                        child.parent = parentNode
                    }
                }
            }
        }
        // ready is set last, after taxonomy and size are in place.
        this.taxonomy = inMemory
        this.size = allLeaves.size
        this.ready = true
    }

    @Throws(Exception::class)
    fun loadModel()
    {
        val externalFilesDir = (this.store as Application).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val path = externalFilesDir?.path
        if (path == null)
        {
            throw Exception()
        }

        // A missing file throws FileNotFoundException; the whole file is mapped read-only rather
        // than copied onto the heap.
        val file = File("$path/models/identify.tflite")
        // mmap the file into DirectByteBuffer
        val fileInputStream = FileInputStream(file)
        val fileByteBuffer = fileInputStream.channel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length())
        this.interpreter = org.tensorflow.lite.Interpreter(fileByteBuffer)
    }
}
