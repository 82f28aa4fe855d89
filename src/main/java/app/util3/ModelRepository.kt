/*
 * Loads a TensorFlow Lite model from the app's external Downloads directory and a taxonomy CSV
 * from the assets, then links the CSV rows into a tree under a fixed "Life" root. loadAsync runs
 * loadModel and then loadTaxonomy on a background thread and reports the outcome through a Task.
 * loadTaxonomy publishes its results last, through taxonomy, size and ready. classify does not use
 * the loaded model.
 */
package app.util3

import android.app.Application
import android.os.Environment
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import parsing.ParseUtils
import app.taxonomy.Taxonomy2
import app.taxonomy.TaxonomyNode
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import errors.reportException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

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

    constructor(context: Application)
    {
        this.store = context
        // A cached pool starts threads as they are needed, so each loadAsync call gets its job
        // running without waiting for an earlier one.
        this.executor = Executors.newCachedThreadPool()

        this.indexCache = IntArray(89401)
    }

    fun loadAsync(): Task<Any?>
    {
        val completionSource = TaskCompletionSource<Any?>()
        (this.executor as ExecutorService).execute {
            try {
                // The model is loaded first. If it throws, the taxonomy is never read and the task
                // fails with that exception.
                loadModel()
                loadTaxonomy()
                completionSource.setResult(null)
            } catch (e: Exception) {
                // Parse errors inside loadTaxonomy are reported there and not rethrown, so they do
                // not reach this catch. Only a failure to open the asset or to load the model
                // fails the task.
                completionSource.setException(e)
            }
        }
        return completionSource.task
    }

    @Throws(IOException::class)
    fun loadTaxonomy()
    {
        val stream = (this.store as Application).assets.open("taxonomy_v1.csv")
        val reader = BufferedReader(InputStreamReader(stream, Charset.forName("UTF-8")))
        val inMemory = Taxonomy2()
        val allLeaves = inMemory.leaves
        val nodes = inMemory.nodes
        try
        {
            // Skip the header row
            reader.readLine()
            while (true)
            {
                val line = reader.readLine()
                if (line == null)
                {
                    break
                }
                val node = ParseUtils.parseNode(line)
                nodes.add(node)
                val masterKey = node.id
                // Only rows with a model output index count as leaves, which later sets size.
                if (masterKey != null && masterKey.length > 0)
                {
                    allLeaves.add(node)
                }
            }
        }
        catch (e: Exception)
        {
            // Reading stops at the first bad row, but the rows parsed before it are still linked
            // and published below.
            e.reportException()
        }
        finally
        {
            reader.close()
        }
        // A fixed root node with no parent. Rows whose parent code is empty are attached to it.
        val taxonomyNode = TaxonomyNode()
        taxonomyNode.key = "48460"
        taxonomyNode.rank = 100.0f
        taxonomyNode.name = "Life"
        taxonomyNode.parent = null
        inMemory.lifeNode = taxonomyNode
        // Two passes are needed. The first indexes every node by key, so that a child can find a
        // parent that appears later in the file. Duplicate keys keep the last row, and a null key
        // is stored under "".
        if (!nodes.toList().isEmpty())
        {
            val iterator = nodes.toList().iterator()
            val mutableMap = inMemory.nodeByKey
            while (iterator.hasNext())
            {
                val node = iterator.next()
                val key = node.key
                mutableMap[key ?: ""] = node
            }
            val iterator2 = nodes.toList().iterator()
            while (iterator2.hasNext())
            {
                val child = iterator2.next()
                val parentKey = child.code
                if (parentKey == null || parentKey.length == 0)
                {
                    // For example, a row with an empty code is attached to Life, and its parent is
                    // set to that root.
                    val root = inMemory.lifeNode!!
                    root.children.add(child)
                    child.parent = root
                }
                else
                {
                    // A code that matches no key leaves the node outside the tree. It stays in
                    // nodes and, if it has an id, in the leaves.
                    val parentNode = mutableMap[parentKey]
                    if (parentNode != null)
                    {
                        parentNode.children.add(child)
                        child.parent = parentNode
                    }
                }
            }
        }
        this.taxonomy = inMemory
        this.size = allLeaves.size
        // This is set after taxonomy and size, so when ready is true both are already in place.
        this.ready = true
    }

    @Throws(Exception::class)
    fun loadModel()
    {
        val externalFilesDir = (this.store as Application).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val path = externalFilesDir?.path
        if (path == null)
        {
            // getExternalFilesDir returns null when shared storage is unavailable. That case
            // becomes a plain Exception, which fails the loadAsync task.
            throw Exception()
        }

        val file = File("$path/models/identify.tflite")
        // mmap the file into DirectByteBuffer
        val fileInputStream = FileInputStream(file)
        // The whole file is mapped read-only. A mapped buffer stays valid after use closes the
        // channel. A missing file makes FileInputStream throw FileNotFoundException.
        val fileByteBuffer = fileInputStream.use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length()) }
        this.interpreter = org.tensorflow.lite.Interpreter(fileByteBuffer)
    }

    /**
     * Names the plant in the photo on the device, through source. This build has no on-device
     * classifier (ready stays false), so the task fails and the caller asks the server instead.
     */
    fun classify(bitmap: android.graphics.Bitmap?, source: com.google.android.gms.tasks.TaskCompletionSource<String>)
    {
        // The exception is set right away on the calling thread, and the bitmap is not read.
        source.setException(UnsupportedOperationException("No on-device classifier in this build"))
    }
}
