// The request-config builder that the first commit merged into ModelRepository (a CameraX capture-config
// builder: its two constructors, addItem, addAllItems, build, mergeFrom), which cannot compile:
// MutableOptionBundle, RangeDefaults, RequestCallback, RequestConfig, TagBundle, MutableTagBundle,
// OptionBundle, OptionConfig, ConfigOption, RequestResult and values.ValueSet exist nowhere. Kept here
// unchanged and listed in build-excluded.txt; nothing in the program calls it. The model and taxonomy
// loader, ModelRepository.kt, is built.
package app.util3

import android.util.ArrayMap
import android.util.Range
import values.ValueSet
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

// The fields serve either the model and taxonomy loader or the request config builder, depending on the constructor used.
class ModelRepository
{
    // The fields are those of ModelRepository.kt.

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
}
