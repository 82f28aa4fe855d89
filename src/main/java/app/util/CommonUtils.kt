/*
 * Gathers standalone helpers that share no state: building a Bundle from key/value pairs, copying
 * streams, matching views in a hierarchy against a path of components, checking the content-uri
 * worker limit against a database count, thread and argument checks, and thin factories for
 * back-press callbacks, reflection and realm objects. The path matcher is the only recursive part:
 * findViewsByPath calls itself on visibleChildren of each view it accepts, carrying the path index
 * and a dotted position key. The @file:JvmName annotation makes Java callers see these functions
 * as static methods of CommonUtils.
 */
@file:JvmName("CommonUtils")

package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.w_2
import androidx.work.a_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.t_2
import app.activity.BackPressDispatcher
import app.activity.LambdaBackCallback
import app.ads.AdSdkConfigHolder
import app.base.StateChecks
import app.bundle.BundleSizeApi
import app.db.SqlQuery
import app.io.SinkStream
import app.io.SourceStream
import app.lifecycle.DefaultOwner
import app.realm.LiveRealmReference
import app.realm.RealmOwner
import app.realm.SchemaMediator
import app.reflect.ClassScope
import app.reflect.LazySoftValue
import app.reflect.ReflectClass
import app.reflect.ReflectDescriptor
import app.reflect.SourceClassHolder
import app.views.PathComponent
import app.views.ViewUtils
import app.work.WorkContinuation
import com.facebook.internal.k0_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.jvm.internal.o_2
import kotlin.reflect.KClass

@JvmField
var unsetValue = -1

@JvmField
var initialized = false

/**
 * Adds only when settings exist, settings.e() is true and a counter is given; a negative delta
 * subtracts, since it is widened to Long and passed to getAndAdd.
 */
fun addIfEnabled(counter: AtomicLong?, delta: Int) {
    val settings = AdSdkConfigHolder.getInstance().settings
    if (settings != null && settings.e() && counter != null) {
        counter.getAndAdd(delta.toLong())
    }
}

/**
 * With an owner, the callback goes through addCallback with that owner; with none it goes through
 * addUnboundCallback. The same instance that was registered is returned.
 */
fun BackPressDispatcher.observeWithLifecycle(lifecycleOwner: w_2?, observeAsFlow: Boolean, consumer: (LambdaBackCallback) -> Unit): LambdaBackCallback {
    val queryRealmProxy = LambdaBackCallback(observeAsFlow, consumer)
    if (lifecycleOwner != null) {
        addCallback(lifecycleOwner, queryRealmProxy)
    } else {
        addUnboundCallback(queryRealmProxy)
    }
    return queryRealmProxy
}

// Bit 0 of the mask means the owner argument was left out and no owner is used.
fun observeWithLifecycleDefault(dispatcher: BackPressDispatcher, owner: DefaultOwner?, consumer: (LambdaBackCallback) -> Unit, mask: Int) {
    // Only bit 0 is tested, so mask 3 also drops the owner while mask 2 keeps it; observeAsFlow is
    // always true here.
    dispatcher.observeWithLifecycle(if ((mask and 1) != 0) null else owner, true, consumer)
}

/**
 * Only sourceClass is used; jsClass and jsBoxedChar are accepted but ignored.
 */
fun createSourceClassHolder(jsClass: ClassScope?, jsBoxedChar: o_2?, sourceClass: KClass<*>): SourceClassHolder = SourceClassHolder(sourceClass)

/**
 * The order of the type checks matters: Bundle and CharSequence are tested before Parcelable, and
 * object arrays before Serializable because Java arrays are Serializable. A null value is stored
 * with putString.
 */
fun valueOf(vararg pairs: Pair<String?, Any?>): Bundle {
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        val value = pair.second
        if (value == null) {
            bundle.putString(key, null)
        } else if (value is Boolean) {
            bundle.putBoolean(key, value)
        } else if (value is Byte) {
            bundle.putByte(key, value)
        } else if (value is Char) {
            bundle.putChar(key, value)
        } else if (value is Double) {
            bundle.putDouble(key, value)
        } else if (value is Float) {
            bundle.putFloat(key, value)
        } else if (value is Int) {
            bundle.putInt(key, value)
        } else if (value is Long) {
            bundle.putLong(key, value)
        } else if (value is Short) {
            bundle.putShort(key, value)
        } else if (value is Bundle) {
            bundle.putBundle(key, value)
        } else if (value is CharSequence) {
            bundle.putCharSequence(key, value)
        } else if (value is Parcelable) {
            bundle.putParcelable(key, value)
        } else if (value is BooleanArray) {
            bundle.putBooleanArray(key, value)
        } else if (value is ByteArray) {
            bundle.putByteArray(key, value)
        } else if (value is CharArray) {
            bundle.putCharArray(key, value)
        } else if (value is DoubleArray) {
            bundle.putDoubleArray(key, value)
        } else if (value is FloatArray) {
            bundle.putFloatArray(key, value)
        } else if (value is IntArray) {
            bundle.putIntArray(key, value)
        } else if (value is LongArray) {
            bundle.putLongArray(key, value)
        } else if (value is ShortArray) {
            bundle.putShortArray(key, value)
        } else if (value is Array<*>) {
            // Object arrays are sorted by their runtime component type, not their elements: an
            // Array<Int> has component Integer, which is Serializable, so it is stored with
            // putSerializable, while an Array<Any> has component Object and throws.
            val componentType: Class<*> = value.javaClass.componentType!!
            @Suppress("UNCHECKED_CAST")
            if (Parcelable::class.java.isAssignableFrom(componentType)) {
                bundle.putParcelableArray(key, value as Array<Parcelable>)
            } else if (String::class.java.isAssignableFrom(componentType)) {
                bundle.putStringArray(key, value as Array<String>)
            } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
            } else {
                if (!Serializable::class.java.isAssignableFrom(componentType)) {
                    val canonicalName = componentType.canonicalName
                    throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                }
                bundle.putSerializable(key, value as Serializable)
            }
        } else if (value is Serializable) {
            bundle.putSerializable(key, value)
        } else if (value is IBinder) {
            bundle.putBinder(key, value)
        } else if (value is Size) {
            // Size and SizeF are tested last, so they are reached only by values that matched none
            // of the types above.
            BundleSizeApi.putSize(bundle, key, value)
        } else {
            if (value !is SizeF) {
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
            }
            BundleSizeApi.putSizeF(bundle, key, value)
        }
    }
    return bundle
}

// Throws when the already enqueued content-uri-triggered workers plus the new ones exceed the configured limit.
fun checkContentUriTriggerLimit(workDatabase: WorkDatabase, configuration: a_2, continuation: WorkContinuation) {
    // Only the starting continuation is in the list, so the loop handles exactly that one
    // continuation's work list.
    val continuations = mutableListOf(continuation)
    var enqueuedCount = 0
    var requestCount = 0
    while (continuations.isNotEmpty()) {
        val work: List<t_2> = continuations.removeLast().work
        // Counts the requests whose b.j.h collection is non-empty; an empty count returns before
        // any database query.
        requestCount += work.count { !it.b.j.h.isEmpty() }
    }
    if (requestCount == 0) {
        return
    }
    val dao = workDatabase.t()
    // Counts stored rows with a non-empty content_uri_triggers value, leaving out rows whose state
    // is 2, 3 or 5.
    val query = SqlQuery.acquire(0,
            "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)")
    val database: WorkDatabase = dao.database as WorkDatabase_Impl
    // b() is called on the database before m runs the query.
    database.b()
    val cursor = database.m(query, null)
    try {
        if (cursor.moveToFirst()) {
            enqueuedCount = cursor.getInt(0)
        }
    } finally {
        // The cursor and query are released in finally, so a failed read still returns the query
        // to SqlQuery.
        cursor.close()
        query.release()
    }
    val limit = configuration.i
    // Example: limit 8, five already enqueued and four requested gives 9 > 8 and throws; exactly 8
    // passes.
    if (enqueuedCount + requestCount > limit) {
        throw IllegalArgumentException("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: " + limit
                + ";\nalready enqueued count: " + enqueuedCount
                + ";\ncurrent enqueue operation count: " + requestCount
                + ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.")
    }
}

fun checkMainThread() {
    // Passes the message and the isMainThread result to StateChecks.checkState.
    StateChecks.checkState("Not in application's main thread", isMainThread())
}

fun checkNonNegative(value: Int, name: String?) {
    // Zero passes; a null name shows up as "null" in the message.
    if (value < 0) {
        throw IllegalArgumentException("$name cannot be negative but was: $value")
    }
}

/**
 * A null closeable is a no-op. RuntimeExceptions from close are rethrown, and only checked
 * exceptions are swallowed.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // checked exceptions on close are ignored
        }
    }
}

/**
 * An IntArray is widened into a new LongArray, a LongArray is returned as the same instance, and
 * any other input, null included, gives null.
 */
fun toLongArray(serializable: Serializable?): LongArray? {
    if (serializable is IntArray) {
        val longs = LongArray(serializable.size)
        for (i in serializable.indices) {
            longs[i] = serializable[i].toLong()
        }
        return longs
    }
    if (serializable is LongArray) {
        return serializable
    }
    return null
}

@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read == -1) {
            return
        }
        output.write(buffer, 0, read)
    }
}

@Throws(IOException::class)
fun copyBytes(source: SourceStream, sink: SinkStream, count: Int) {
    val buffer = ByteArray(8192)
    var remaining = count
    while (remaining > 0) {
        val chunk = Math.min(remaining, 8192)
        val read = source.read(buffer, 0, chunk)
        // A single short read throws, even if the source could deliver the rest on a later call.
        if (read != chunk) {
            throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
        }
        remaining -= read
        sink.write(buffer, 0, read)
    }
}

// Collects the views that match the path components from the given index on; the match bitmask
// selects the checks: 1 id, 2 text, 4 tag, 8 content description, 16 hint.
fun findViewsByPath(view: View?, path: List<PathComponent>, index: Int, childIndex: Int, mapKey: String): ArrayList<MatchedView> {
    // Builds the dotted position key, so mapKey "root" with childIndex 2 gives "root.2", and that
    // child's own children extend it to "root.2.0" and so on.
    val currentPath = "$mapKey.$childIndex"
    val result = ArrayList<MatchedView>()
    if (view == null) {
        return result
    }
    if (index < path.size) {
        val component = path[index]
        // ".." searches the visible children of the parent with the next component, so the current
        // view is among the candidates if it is visible.
        if (component.className == "..") {
            val parent = view.parent
            if (parent is ViewGroup) {
                val siblings = visibleChildren(parent)
                for (i in 0 until siblings.size) {
                    result.addAll(findViewsByPath(siblings[i], path, index + 1, i, currentPath))
                }
            }
            return result
        }
        val className = component.className
        if (className == ".") {
            // "." accepts the current view and stops without descending into it.
            result.add(MatchedView(view, currentPath))
            return result
        }
        val componentIndex = component.index
        // An index of -1 accepts any position. childIndex counts only visible children, so hidden
        // siblings do not shift it.
        if (componentIndex != -1 && childIndex != componentIndex) {
            return result
        }
        if (view.javaClass.canonicalName != className) {
            val pattern = Pattern.compile(".*android\\..*")
            // When the canonical names differ, the fallback applies only to path names containing
            // "android.". The view's simple name must then equal the last dot segment:
            // "android.widget.TextView" accepts any view class whose simple name is TextView.
            if (!pattern.matcher(className).matches()) {
                return result
            }
            val parts = className.split(".")
            if (parts.isEmpty()) {
                return result
            }
            val simpleName = parts[parts.size - 1]
            if (view.javaClass.simpleName != simpleName) {
                return result
            }
        }
        val matchBitmask = component.matchBitmask
        // Each enabled check returns an empty result on mismatch. The checks run in the order id,
        // text, description, hint, tag. Text-like values pass if they equal either the raw value
        // or the value k0_2 derives from it.
        if ((matchBitmask and 1) > 0) {
            if (component.id != view.id) {
                return result
            }
        }
        if ((matchBitmask and 2) > 0) {
            val text = ViewUtils.textOf(view)
            val hashedText = k0_2.e(k0_2.L(text))
            val expectedText = component.text
            if (expectedText != text && expectedText != hashedText) {
                return result
            }
        }
        var tag = ""
        if ((matchBitmask and 8) > 0) {
            val description = if (view.contentDescription == null) "" else view.contentDescription.toString()
            val hashedDescription = k0_2.e(k0_2.L(description))
            val expectedDescription = component.description
            if (expectedDescription != description && expectedDescription != hashedDescription) {
                return result
            }
        }
        if ((matchBitmask and 0x10) > 0) {
            val hint = ViewUtils.hintOf(view)
            val hashedHint = k0_2.e(k0_2.L(hint))
            val expectedHint = component.hint
            if (expectedHint != hint && expectedHint != hashedHint) {
                return result
            }
        }
        if ((matchBitmask and 4) > 0) {
            // A null tag is compared as the empty string.
            if (view.tag != null) {
                tag = view.tag.toString()
            }
            val hashedTag = k0_2.e(k0_2.L(tag))
            val expectedTag = component.tag
            if (expectedTag != tag && expectedTag != hashedTag) {
                return result
            }
        }
        // A view is added only when it matched the last component. Its children are then searched
        // with an index past the end, so every visible descendant is added too.
        if (index == path.size - 1) {
            result.add(MatchedView(view, currentPath))
        }
    } else {
        // Once the path is used up, every view reached is collected.
        result.add(MatchedView(view, currentPath))
    }
    if (view is ViewGroup) {
        val children = visibleChildren(view)
        for (i in 0 until children.size) {
            result.addAll(findViewsByPath(children[i], path, index + 1, i, currentPath))
        }
    }
    return result
}

/**
 * Only VISIBLE children are kept, so both INVISIBLE and GONE children are excluded, and the
 * returned positions are renumbered without them.
 */
fun visibleChildren(group: ViewGroup): ArrayList<View> {
    val children = ArrayList<View>()
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child.visibility == View.VISIBLE) {
            children.add(child)
        }
    }
    return children
}

fun KClass<*>.kotlinObjectInstance(): Any? {
    // Returns the object instance of the first nested class that the descriptor marks as a
    // companion, or null if there is none.
    val companion = nestedClasses.firstOrNull { (it as ReflectClass<*>).descriptor.isCompanionObject() }
    return companion?.objectInstance
}

/**
 * Compares the main looper's thread with the current thread by reference.
 */
fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

fun lazySoft(initialValue: ReflectDescriptor?, initializer: (() -> Any?)?): LazySoftValue {
    // A null initializer throws IllegalArgumentException; a null initialValue is passed on
    // unchanged.
    if (initializer == null) {
        throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
    }
    return LazySoftValue(initialValue, initializer)
}

fun createRealmReference(mediator: SchemaMediator, realm: RealmOwner, dbPointer: LongPointerWrapper<*>?, cacheInvalidationFlag: Boolean, inTransactionBlock: Boolean): LiveRealmReference {
    // Passes every argument straight to the LiveRealmReference constructor; dbPointer may be null.
    return LiveRealmReference(mediator, realm, dbPointer, cacheInvalidationFlag, inTransactionBlock)
}
