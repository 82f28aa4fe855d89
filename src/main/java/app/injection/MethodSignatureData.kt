/*
 * Holds a method signature as a value built from a return type, parameter lists and errors.
 * Equality and hashing use only these four fields, so equal instances hash alike. toString and
 * hashCode also include a receiver type that is always null and a hasStableParameterNames flag
 * that is always false.
 */
package app.injection

import app.refiner.KotlinType
import util.ObjectHelpers

class MethodSignatureData(
    val returnType: KotlinType,
    val valueParameters: List<*>,
    val typeParameters: ArrayList<*>,
    val errors: List<*>
) {

    /**
     * Fields are compared in declaration order with the first mismatch returning false, and any
     * object that is not a MethodSignatureData is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MethodSignatureData) {
            return false
        }
        if (returnType != other.returnType) {
            return false
        }
        if (valueParameters != other.valueParameters) {
            return false
        }
        if (typeParameters != other.typeParameters) {
            return false
        }
        if (errors != other.errors) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 961 = 31 * 31 accounts for the always-null receiver type slot
        val returnHash = returnType.hashCode() * 961
        val valueHash = (valueParameters.hashCode() + returnHash) * 31
        // The constant false folded in here is the same hasStableParameterNames value that
        // toString prints.
        val withFlag = ObjectHelpers.combineHash((typeParameters.hashCode() + valueHash) * 31, 31, false)
        return errors.hashCode() + withFlag
    }

    override fun toString(): String {
        // appendTail receives the errors list and the closing ')' to finish the text after the
        // fixed fields.
        return ObjectHelpers.appendTail(
            StringBuilder("MethodSignatureData(returnType=").append(returnType)
                .append(", receiverType=null, valueParameters=").append(valueParameters).append(", typeParameters=").append(typeParameters)
                .append(", hasStableParameterNames=false, errors="), errors, ')'
        )
    }
}
