// The accessors below reach into Realm's internal interop API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordevio.plant_identifier_diagnosis.model.reminder

import a.a_2
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import dt.e0_2
import app.realm.support.e1_2
import app.realm.support.l1_2
import app.realm.support.n1_2
import app.realm.support.o1_2
import i4.q
import io.realm.kotlin.internal.interop.d0_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.query.RealmResults
import kotlin.reflect.KClass
import app.util3.i1_2
import mo.i0_2
import reminder.FrequencyUnit
import app.reminder.ReminderType
import rn.h_2

/**
 * Realm model for a plant reminder. Each accessor uses its backing field until a stored object is
 * attached through b(), and after that reads and writes go to that object.
 */
class Reminder : h_2, n1_2 {
    companion object : e1_2 {
        @JvmField
        val kClass: KClass<Reminder> = Reminder::class

        @JvmField
        val className: String = "Reminder"

        @JvmField
        val fields = mapOf(
            "_id" to (e0_2::class to Reminder::_id),
            "description" to (String::class to Reminder::description),
            "isActive" to (Boolean::class to Reminder::isActive),
            "startTimestamp" to (Long::class to Reminder::startTimestamp),
            "isNotificationOn" to (Boolean::class to Reminder::isNotificationOn),
            "notificationTimeHour" to (Int::class to Reminder::notificationTimeHour),
            "notificationTimeMinute" to (Int::class to Reminder::notificationTimeMinute),
            "frequency" to (Int::class to Reminder::frequency),
            "reminderTypeName" to (String::class to Reminder::reminderTypeName),
            "frequencyUnitType" to (String::class to Reminder::frequencyUnitType),
            "myPlant" to (MyPlant::class to Reminder::myPlant),
            "reminderJobs" to (ReminderJob::class to Reminder::reminderJobs)
        )

        @JvmField
        val primaryKey = Reminder::_id

        @JvmField
        val classKind: qn.c_2 = qn.c_2.STANDARD

        override fun a(): qn.c_2 = classKind

        override fun b(): kn.d_2 {
            val classKey = io.realm.kotlin.internal.interop.s_2.c()
            // "_id" is named as the primary key here, and 12L equals the number of entries in
            // properties below, so the two must change together.
            val classInfo = io.realm.kotlin.internal.interop.b_2("Reminder", "_id", 12L, 0L, classKey, 0)
            val objectIdType = io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_OBJECT_ID
            val noCollection = io.realm.kotlin.internal.interop.e_2.RLM_COLLECTION_TYPE_NONE
            val stringType = io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_STRING
            val boolType = io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_BOOL
            val intType = io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_INT
            val linkingObjectsType = io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_LINKING_OBJECTS
            val listCollection = io.realm.kotlin.internal.interop.e_2.RLM_COLLECTION_TYPE_LIST
            // frequencyUnitType is the only entry with the sixth argument true, which matches the
            // only getter that may return null. Only _id has the last argument true, matching its
            // role as primary key.
            val properties = listOf(
                i0_2.r("_id", objectIdType, noCollection, null, "", false, true),
                i0_2.r("description", stringType, noCollection, null, "", false, false),
                i0_2.r("isActive", boolType, noCollection, null, "", false, false),
                i0_2.r("startTimestamp", intType, noCollection, null, "", false, false),
                i0_2.r("isNotificationOn", boolType, noCollection, null, "", false, false),
                i0_2.r("notificationTimeHour", intType, noCollection, null, "", false, false),
                i0_2.r("notificationTimeMinute", intType, noCollection, null, "", false, false),
                i0_2.r("frequency", intType, noCollection, null, "", false, false),
                i0_2.r("reminderTypeName", stringType, noCollection, null, "", false, false),
                i0_2.r("frequencyUnitType", stringType, noCollection, null, "", true, false),
                i0_2.r("myPlant", linkingObjectsType, listCollection, MyPlant::class, "reminders", false, false),
                i0_2.r(
                    "reminderJobs", io.realm.kotlin.internal.interop.q.RLM_PROPERTY_TYPE_OBJECT, listCollection,
                    ReminderJob::class, "", false, false
                )
            )
            return kn.d_2(classInfo, properties)
        }

        override fun c(): String = className

        override fun d(): KClass<Reminder> = kClass

        override fun e() = fields

        /**
         * Returns a new unattached instance with default values, for example reminderTypeName
         * "WATERING" and frequency 0.
         */
        override fun f(): Any = Reminder()

        override fun g() = primaryKey
    }

    var _id: e0_2 = e0_2.Companion.a()
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "_id")
            return value?.let {
                // An ObjectId is 12 bytes. Each short from the native call is narrowed with
                // toByte, so 255 becomes -1. mapIndexed is used only for its side effect of
                // filling the array.
                val bytes = ByteArray(12)
                val objectId = it.d()
                val shorts = realmcJNI.realm_object_id_t_bytes_get(objectId.a, objectId)
                shorts.mapIndexed { index, byte -> bytes[index] = byte.toByte() }
                e0_2.Companion.b(bytes)
            }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "_id") { allocator ->
                    val id: Any = value
                    if (id is d0_2) allocator.K(id) else io.realm.kotlin.internal.interop.k_2.c.d(value.g())
                }
            }
        }

    var description: String = ""
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "description")
            // readValue returns null for a stored null, so this !! throws NullPointerException.
            // The same applies to every getter here except frequencyUnitType.
            return value?.let { realmcJNI.realm_value_t_string_get(it.a, it) }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "description") { it.J(value) }
            }
        }

    var isActive: Boolean = false
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "isActive")
            return value?.let { realmcJNI.realm_value_t__boolean_get(it.a, it) }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "isActive") { it.u(value) }
            }
        }

    var startTimestamp: Long = 0
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "startTimestamp")
            return value?.let { realmcJNI.realm_value_t_integer_get(it.a, it) }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                // startTimestamp uses the same INT column type as the Int fields, but it needs no
                // narrowing on read.
                writeValue(reference, "startTimestamp") { it.D(value) }
            }
        }

    var isNotificationOn: Boolean = false
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "isNotificationOn")
            return value?.let { realmcJNI.realm_value_t__boolean_get(it.a, it) }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "isNotificationOn") { it.u(value) }
            }
        }

    var notificationTimeHour: Int = 0
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "notificationTimeHour")
            // The column is stored as a 64-bit INT. toInt keeps only the low 32 bits, so a stored
            // value outside the Int range comes back wrapped.
            return value?.let { realmcJNI.realm_value_t_integer_get(it.a, it) }!!.toInt()
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                // Widened to Long to fit the INT column. It reads back unchanged as long as
                // nothing else writes an out-of-range value.
                writeValue(reference, "notificationTimeHour") { it.D(value.toLong()) }
            }
        }

    var notificationTimeMinute: Int = 0
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "notificationTimeMinute")
            return value?.let { realmcJNI.realm_value_t_integer_get(it.a, it) }!!.toInt()
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "notificationTimeMinute") { it.D(value.toLong()) }
            }
        }

    var frequency: Int = 0
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "frequency")
            return value?.let { realmcJNI.realm_value_t_integer_get(it.a, it) }!!.toInt()
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "frequency") { it.D(value.toLong()) }
            }
        }

    var reminderTypeName: String = "WATERING"
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "reminderTypeName")
            return value?.let { realmcJNI.realm_value_t_string_get(it.a, it) }!!
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "reminderTypeName") { it.J(value) }
            }
        }

    var frequencyUnitType: String? = null
        get() {
            val reference = realmObject ?: return field
            val value = readValue(reference, "frequencyUnitType")
            // No !! here, so a stored null is returned as null.
            return value?.let { realmcJNI.realm_value_t_string_get(it.a, it) }
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                writeValue(reference, "frequencyUnitType") { if (value == null) it.E() else it.J(value) }
            }
        }

    /**
     * This is a backlink collected from MyPlant.reminders. It is read-only and changes only when a
     * MyPlant's reminders list changes.
     */
    val myPlant: RealmResults<MyPlant> by bq.b_2(MyPlant::class)

    var reminderJobs: rn.g<ReminderJob> = q.w(arrayOf<ReminderJob>())
        get() {
            val reference = realmObject ?: return field
            val jobClass = ReminderJob::class
            val jobCompanion = a_2.W(jobClass)
            // ReminderJob's companion decides the list kind: an embedded class gives
            // EMBEDDED_OBJECT, any other model class gives REALM_OBJECT. The null-companion
            // branches cover element types that have no companion.
            val operatorType = if (jobCompanion == null) {
                if (jobClass.equals(rn.d_2::class)) en.d_2.REALM_ANY else en.d_2.PRIMITIVE
            } else {
                if (jobCompanion.a() == qn.c_2.EMBEDDED) en.d_2.EMBEDDED_OBJECT else en.d_2.REALM_OBJECT
            }
            return l1_2.d(reference, reference.h.b("reminderJobs"), jobClass, operatorType, false, false)
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                val updatePolicy = bn.b_2.ALL
                val cache = LinkedHashMap<rn.a_2, rn.a_2>()
                val jobClass = ReminderJob::class
                val jobCompanion = a_2.W(jobClass)
                val operatorType = if (jobCompanion == null) {
                    if (jobClass.equals(rn.d_2::class)) en.d_2.REALM_ANY else en.d_2.PRIMITIVE
                } else {
                    if (jobCompanion.a() == qn.c_2.EMBEDDED) en.d_2.EMBEDDED_OBJECT else en.d_2.REALM_OBJECT
                }
                val jobs = l1_2.d(reference, reference.h.b("reminderJobs"), jobClass, operatorType, false, false)
                // Assigning the same managed list again leaves it untouched.
                if (value is en.z_2<*>) {
                    if (realmcJNI.realm_equals(jobs.d.ptr, value.d.ptr)) {
                        return
                    }
                }
                // Clearing happens before copying, so assigning this managed list to itself would
                // empty it before it could be read. The realm_equals check above returns early to
                // prevent that.
                jobs.clear()
                jobs.e.r(jobs.s(), value, updatePolicy, cache)
            }
        }

    /**
     * Null when no unit is stored. A stored name that is not a FrequencyUnit constant makes
     * valueOf throw IllegalArgumentException.
     */
    val frequencyUnit: FrequencyUnit?
        get() = if (frequencyUnitType == null) null else FrequencyUnit.valueOf(frequencyUnitType!!)

    /**
     * valueOf throws IllegalArgumentException if reminderTypeName is not a ReminderType constant,
     * including when it is empty.
     */
    val reminderType: ReminderType
        get() = ReminderType.valueOf(reminderTypeName)

    /* ================= INTERNAL ================= */

    private var realmObject: o1_2? = null

    /**
     * Passing null detaches the object, so later accessor calls fall back to the backing fields.
     */
    override fun b(reference: o1_2?) {
        realmObject = reference
    }

    override fun r(): o1_2? = realmObject

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Objects of different runtime classes are never equal, even when they share the same
        // fields.
        if (other != null && javaClass == other.javaClass) {
            val otherObject = other as rn.a_2
            if (he.a_2.A(otherObject) && he.a_2.B(this) == he.a_2.B(otherObject)) {
                return ib.l_2.m(this) == ib.l_2.m(otherObject)
            }
        }
        return false
    }

    override fun hashCode(): Int = l1_2.e(this)

    override fun toString(): String = l1_2.f(this)

    /* ================= INTERNAL ================= */

    // Returns null when the stored value has the null type (0).
    private fun readValue(reference: o1_2, propertyName: String): realm_value_t? {
        val property = reference.h.b(propertyName)
        val value = realm_value_t()
        // Property keys are looked up by name, so each name passed here must match a name in the
        // schema built by b().
        realmcJNI.realm_get_value(reference.g.ptr, property.d.a, value.a, value)
        return if (realmcJNI.realm_value_t_type_get(value.a, value) == 0) null else value
    }

    private inline fun writeValue(reference: o1_2, propertyName: String, transport: (ap.b_2) -> realm_value_t) {
        reference.a()
        val metadata = reference.h
        val key = metadata.b(propertyName).d
        val primaryKey = metadata.g?.d
        // A write to the primary key always throws. So on a stored object the _id setter can never
        // succeed, and _id can only be changed while unattached.
        if (primaryKey != null && key == primaryKey) {
            val primaryKeyProperty = metadata.a(primaryKey)!!
            throw IllegalArgumentException(
                i1_2.k(
                    StringBuilder("Cannot update primary key property '").append(reference.c).append('.'),
                    primaryKeyProperty.b,
                    '\''
                )
            )
        }
        // The allocator is released only after realm_set_value returns, because the transported
        // value may still point into it until then.
        val allocator = i1_2.e()
        val value = transport(allocator)
        realmcJNI.realm_set_value(reference.g.ptr, key.a, value.a, value, false)
        allocator.B()
    }
}
