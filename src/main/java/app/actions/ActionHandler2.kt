/*
 * Packs many unrelated callbacks into one function object: the integer kind picks the branch in
 * invoke, and target and payload hold whatever that branch casts them to. Kinds 0, 6, 7 and 8
 * launch a coroutine in a view model's scope and hand the incoming event to the object held in
 * payload. Kind 3 copies form data onto a reminder found through the realm passed in. Kind 2 fills
 * a native Realm configuration, building a temporary C schema and freeing its parts before it
 * returns. The remaining branches select a camera mode, call into their target objects, or report
 * a consent error once, and a mismatched argument or field type fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import androidx.lifecycle.viewModelScope

import app.cameramode.CameraModeUi
import app.reminderform.ReminderData

import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.ui.camera.IdentifyDiagnoseCameraFragment

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_class_info_t
import io.realm.kotlin.internal.interop.realm_property_info_t
import io.realm.kotlin.internal.interop.realmcJNI

import kotlinx.coroutines.launch

/**
 * The three fields are fixed at construction and are only interpreted inside invoke, and nothing
 * checks that target and payload suit the chosen kind.
 */
class ActionHandler2(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 2 handler with configuration as target and schemaMode as payload, while marker
     * is not kept.
     */
    constructor(
        configuration: en.t0_2,
        schemaMode: io.realm.kotlin.internal.interop.z_2,
        marker: com.bumptech.glide.e_2?
    ) : this(2, configuration, schemaMode)

    /**
     * Every branch returns Unit except kind 2, which returns its own argument so the caller gets
     * back the configured pointer.
     */
    override fun invoke(parameter0: Any?): Any? = when (kind) {

        8 -> { // Forwards the action to the view model's flow

            val input = parameter0 as app.search.SearchInputAction
            val scope = (target as app.search.SearchPlantViewModel).viewModelScope
            val flow = payload as dr.b1_2
            // launch returns at once, so invoke never waits for d, and the coroutine is cancelled
            // along with viewModelScope when the view model is cleared.
            scope.launch { flow.d(input) }
            Unit
        }

        7 -> { // Forwards the event to the view model's flow

            val query = parameter0 as rendario.search.SearchAction
            val scope = (target as rendario.search.RendaRioViewModel).viewModelScope
            val flow = payload as dr.b1_2
            scope.launch { flow.d(query) }
            Unit
        }

        6 -> { // Forwards the action to the view model's flow

            val q = parameter0 as app.evvinix.search.ScreenEvent
            val scope = (target as app.evvinix.search.HomeViewModel).viewModelScope
            val flow = payload as dr.b1_2
            scope.launch { flow.d(q) }
            Unit
        }

        5 -> { // Selects the position of the chosen mode

            val ui = parameter0 as CameraModeUi
            // indexOfFirst yields -1 when no mode in the list has the chosen id, and the guard
            // then skips the call on payload.
            val index = (target as IdentifyDiagnoseCameraFragment).modes.indexOfFirst { it.id == ui.id }
            if (index != -1) (payload as zb.b_2).n(index, true)
            Unit
        }

        4 -> {

            val e = parameter0 as Throwable?
            (target as jr.c_2).e(null)
            Unit
        }

        3 -> { // Copies the edited values onto the stored reminder

            val realm = parameter0 as en.h2_2
            // The query binds target to $0 and keeps only the first match, so if no reminder has
            // that id nothing is changed.
            val r = com.facebook.appevents.n_2.p(realm, Reminder::class, "_id == $0", target as dt.e0_2).a().firstOrNull()
            if (r != null) {
                val d = payload as ReminderData
                // type and frequencyUnit are stored by their name strings, and a null
                // frequencyUnit stores null.
                r.reminderTypeName = d.type.name
                r.description = d.description
                r.active = d.active
                r.notificationOn = d.notificationOn
                r.frequency = d.frequency
                r.frequencyUnitType = d.frequencyUnit?.name
                r.notificationTimeHour = d.notificationTimeHour
                r.notificationTimeMinute = d.notificationTimeMinute
                r.startTimestamp = d.startTimestamp
            }
            Unit
        }

        2 -> { // Applies path, schema mode, schema and limits to the native config

            val config = parameter0 as NativePointer<*>
            val builder = target as en.t0_2
            val path = builder.e as String
            val wrapper = config as LongPointerWrapper<*>
            // Reading the field makes sure the interop class is initialized
            io.realm.kotlin.internal.interop.h0.a
            realmcJNI.realm_config_set_path(wrapper.ptr, path)
            // Schema mode comes from the payload's c value, and the schema version is always set
            // to 0.
            realmcJNI.realm_config_set_schema_mode(wrapper.ptr, (payload as io.realm.kotlin.internal.interop.z_2).c)
            realmcJNI.realm_config_set_schema_version(wrapper.ptr, 0L)
            // Each table entry becomes a pair of its class data and its properties sorted by
            // en.f_2(0), so the native property order follows that comparator.
            val tables = (builder.g as LinkedHashMap<*, *>).values.map {
                val entry = (it as en.e1_2).b()
                entry.a to (entry.b as Iterable<io.realm.kotlin.internal.interop.o_2>).sortedWith(en.f_2(0))
            }
            val size = tables.size
            io.realm.kotlin.internal.interop.h0.a
            // This memory is freed in a finally block
            val classArrayPtr = realmcJNI.new_classArray(size)
            // A zero pointer from the allocator leaves the wrapper null, and the later calls then
            // receive a null wrapper or 0L in its place.
            val classArray = if (classArrayPtr == 0L) null else realm_class_info_t(classArrayPtr, false)
            val propertyArrayArrayPtr = realmcJNI.new_propertyArrayArray(size)
            val propertyArrayArray = if (propertyArrayArrayPtr == 0L) {
                null
            } else {
                io.realm.kotlin.internal.interop.y_2().also { it.a = propertyArrayArrayPtr }
            }
            tables.forEachIndexed { index, (table, properties) ->
                val computedCount = properties.count { it.m }
                val classInfo = realm_class_info_t()
                realmcJNI.realm_class_info_t_name_set(classInfo.a, classInfo, table.a)
                realmcJNI.realm_class_info_t_primary_key_set(classInfo.a, classInfo, table.b)
                realmcJNI.realm_class_info_t_num_properties_set(classInfo.a, classInfo, (properties.size - computedCount).toLong())
                realmcJNI.realm_class_info_t_num_computed_properties_set(classInfo.a, classInfo, computedCount.toLong())
                val classKey = io.realm.kotlin.internal.interop.s_2.c()
                realmcJNI.realm_class_info_t_key_set(classInfo.a, classInfo, classKey)
                realmcJNI.realm_class_info_t_flags_set(classInfo.a, classInfo, table.f)
                // This memory is freed in a finally block
                val propertyArrayPtr = realmcJNI.new_propertyArray(properties.size)
                val propertyArray = if (propertyArrayPtr == 0L) null else realm_property_info_t(propertyArrayPtr, false)
                // Each property struct is filled field by field and then stored at its own index
                // in this class's property array.
                properties.forEachIndexed { propertyIndex, property ->
                    val propInfo = realm_property_info_t(realmcJNI.new_realm_property_info_t(), true)
                    realmcJNI.realm_property_info_t_name_set(propInfo.a, propInfo, property.a)
                    realmcJNI.realm_property_info_t_public_name_set(propInfo.a, propInfo, property.b)
                    realmcJNI.realm_property_info_t_type_set(propInfo.a, propInfo, property.c.c)
                    realmcJNI.realm_property_info_t_collection_type_set(propInfo.a, propInfo, property.d.c)
                    realmcJNI.realm_property_info_t_link_target_set(propInfo.a, propInfo, property.e)
                    realmcJNI.realm_property_info_t_link_origin_property_name_set(propInfo.a, propInfo, property.f)
                    val propertyKey = (io.realm.kotlin.internal.interop.s_2.b.value as io.realm.kotlin.internal.interop.p_2).a
                    realmcJNI.realm_property_info_t_key_set(propInfo.a, propInfo, propertyKey)
                    realmcJNI.realm_property_info_t_flags_set(propInfo.a, propInfo, property.h)
                    realmcJNI.propertyArray_setitem(realm_property_info_t.b(propertyArray), propertyArray, propertyIndex, propInfo.a, propInfo)
                }
                realmcJNI.classArray_setitem(realm_class_info_t.b(classArray), classArray, index, classInfo.a, classInfo)
                // The class info and its property array go into the same index of their two
                // arrays, which the cleanup loop relies on to pair them again.
                realmcJNI.propertyArrayArray_setitem(propertyArrayArray?.a ?: 0L, index, realm_property_info_t.b(propertyArray), propertyArray)
            }

            // The finally block runs whether realm_schema_new returns or throws, so the temporary
            // C arrays are released in both cases and only the schema pointer outlives this block.
            val schema = try {
                val schemaPtr = realmcJNI.realm_schema_new(
                    realm_class_info_t.b(classArray),
                    classArray,
                    size.toLong(),
                    propertyArrayArray?.a ?: 0L
                )
                LongPointerWrapper<Nothing>(schemaPtr)
            } finally {
                for (index in 0 until size) {
                    val classInfo = realm_class_info_t(realmcJNI.classArray_getitem(realm_class_info_t.b(classArray), classArray, index), true)
                    val propertyArrayPtr = realmcJNI.propertyArrayArray_getitem(propertyArrayArray?.a ?: 0L, index)
                    val propertyArray = if (propertyArrayPtr == 0L) null else realm_property_info_t(propertyArrayPtr, false)
                    val numProperties = realmcJNI.realm_class_info_t_num_properties_get(classInfo.a, classInfo)
                    // Regular plus computed counts give back the full array length, e.g. 3 + 2 =
                    // 5, so every property struct written above gets cleaned up.
                    val total = realmcJNI.realm_class_info_t_num_computed_properties_get(classInfo.a, classInfo) + numProperties
                    for (propertyIndex in 0L until total) {
                        val propInfo = realm_property_info_t(
                            realmcJNI.propertyArray_getitem(realm_property_info_t.b(propertyArray), propertyArray, propertyIndex.toInt()),
                            true
                        )
                        realmcJNI.realm_property_info_t_cleanup(propInfo.a, propInfo)
                        propInfo.a()
                    }
                    realmcJNI.delete_propertyArray(realm_property_info_t.b(propertyArray), propertyArray)
                    realmcJNI.realm_class_info_t_cleanup(classInfo.a, classInfo)
                    classInfo.a()
                }
                // Always delete all allocated structures
                realmcJNI.delete_propertyArrayArray(propertyArrayArray?.a ?: 0L)
                realmcJNI.delete_classArray(realm_class_info_t.b(classArray), classArray)
            }
            // The schema is attached only after the temporary arrays are gone, using the pointer
            // that realm_schema_new returned.
            realmcJNI.realm_config_set_schema(wrapper.ptr, schema.ptr)
            // Long.MAX_VALUE as the active version limit means there is no practical cap.
            realmcJNI.realm_config_set_max_number_of_active_versions(wrapper.ptr, Long.MAX_VALUE)
            realmcJNI.realm_config_set_automatic_backlink_handling(wrapper.ptr, false)
            realmcJNI.realm_config_set_in_memory(wrapper.ptr, false)
            parameter0
        }

        1 -> { // Drops the pending callback from the handler

            val task = parameter0 as Throwable?
            (target as br.d_2).e.removeCallbacks(payload as o0.e_2)
            Unit
        }

        0 -> { // Forwards the action to the view model's flow

            val action = parameter0 as SearchAction
            val scope = (target as SearchViewModel).viewModelScope
            val flow = payload as dr.b1_2
            // Any suspension inside emit happens in the launched coroutine, not in the caller of
            // invoke.
            scope.launch { ActionCoroutine(flow, action) }
            Unit
        }

        else -> { // Reports the consent error only once

            val consentError = parameter0 as consent.ConsentError
            val once = target as java.util.concurrent.atomic.AtomicBoolean
            val adManager = payload as ads.rewarded.AdManager
            // getAndSet(false) returns true to the first caller only, so onConsentError runs at
            // most once even when several threads report errors, and later calls do nothing; this
            // branch handles every kind outside 0 to 8.
            if (once.getAndSet(false)) {
                adManager.onConsentError(consentError)
            }
            Unit
        }
    }
}
