/*
 * Stateless static helpers in a companion object, each call standing alone. Some concatenate text
 * and hand it to a logger. Some add two ints to a size computed by a library function. Two map
 * integer codes to fixed names. The rest are small conversions, lookups and builder edits. Only b
 * and h read the shared a_2.d() controller.
 */
package com.applovin.impl.mediation.b.a

import android.os.Bundle
import android.os.Parcel
import android.widget.RelativeLayout

import com.applovin.impl.mediation.g
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzff
import com.google.android.gms.internal.ads.zzgza
import com.google.android.gms.internal.play_billing.zzby
import com.google.android.recaptcha.internal.zzhh
import com.google.protobuf.CodedOutputStream
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.c.d_2
import com.mbridge.msdk.foundation.same.report.s_2
import com.mbridge.msdk.foundation.tools.ad_2
import com.mbridge.msdk.foundation.tools.y_2

import display.Description
import display.Property

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Intrinsics

abstract class c_2 {
    companion object {
        @JvmStatic
        fun A(prefix: String?, code: String?, tag: String?) {
            // prefix must not be null: the StringBuilder(String) constructor throws
            // NullPointerException on null, as in k, n, o, r, u and z.
            run { y_2.a(tag, StringBuilder(prefix).append(code).toString()) }
        }

        @JvmStatic
        fun B(a: Int, a2: Int, a3: Int): Int {
            // Adds a2 and a3 to whatever zzhh.zzy returns for a; c and y have the same shape with
            // other libraries.
            return zzhh.zzy(a) + a2 + a3
        }

        @JvmStatic
        fun C(type: Int): String {
            // Codes 1 to 22 map to fixed names; any other code, including 0, gives the literal
            // text "null", not a null reference.
            return when (type) {
                1 -> "END_OF_DOCUMENT"
                2 -> "DOUBLE"
                3 -> "STRING"
                4 -> "DOCUMENT"
                5 -> "ARRAY"
                6 -> "BINARY"
                7 -> "UNDEFINED"
                8 -> "OBJECT_ID"
                9 -> "BOOLEAN"
                10 -> "DATE_TIME"
                11 -> "NULL"
                12 -> "REGULAR_EXPRESSION"
                13 -> "DB_POINTER"
                14 -> "JAVASCRIPT"
                15 -> "SYMBOL"
                16 -> "JAVASCRIPT_WITH_SCOPE"
                17 -> "INT32"
                18 -> "TIMESTAMP"
                19 -> "INT64"
                20 -> "DECIMAL128"
                21 -> "MIN_KEY"
                22 -> "MAX_KEY"
                else -> "null"
            }
        }

        @JvmStatic
        fun D(format: Int): String {
            // Codes 1 to 17 map to names; anything else returns the text "null".
            return when (format) {
                1 -> "AZTEC"
                2 -> "CODABAR"
                3 -> "CODE_39"
                4 -> "CODE_93"
                5 -> "CODE_128"
                6 -> "DATA_MATRIX"
                7 -> "EAN_8"
                8 -> "EAN_13"
                9 -> "ITF"
                10 -> "MAXICODE"
                11 -> "PDF_417"
                12 -> "QR_CODE"
                13 -> "RSS_14"
                14 -> "RSS_EXPANDED"
                15 -> "UPC_A"
                16 -> "UPC_E"
                17 -> "UPC_EAN_EXTENSION"
                else -> "null"
            }
        }

        @JvmStatic
        fun a(state: Int): Boolean {
            // 1, 2 and 3 return false, 4 and 5 return true, and every other value throws
            // NullPointerException.
            if (state != 1 && state != 2 && state != 3) {
                if (state != 4) {
                    if (state != 5) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun b(dp: Float): Int {
            // Reads the shared a_2.d() controller on each call and passes its f() result with dp
            // to ad_2.b.
            return ad_2.b(com.mbridge.msdk.foundation.controller.a_2.d().f(), dp)
        }

        @JvmStatic
        fun c(i: Int, i2: Int, i3: Int): Int {
            return zzgza.zzz(i) + i2 + i3
        }

        @JvmStatic
        fun d(zero: Int, tag: Int, c: Int, i3: Int): Int {
            // computeUInt32SizeNoTag gives the varint byte count, so d(300, 1, 2, 3) = 2 + 1 + 2 +
            // 3 = 8.
            return CodedOutputStream.computeUInt32SizeNoTag(zero) + tag + c + i3
        }

        @JvmStatic
        fun e(hash: Int, d: Int, url: String): Int {
            // Example: "a" hashes to 97, so e(3, 2, "a") = (97 + 3) * 2 = 200; Int overflow wraps
            // silently.
            return (url.hashCode() + hash) * d
        }

        @JvmStatic
        fun f(key: String?, i: Long, second: TimeUnit): com.applovin.impl.sdk.c.b_2 {
            // The duration is converted to milliseconds first, so f(k, 5, SECONDS) passes 5000.
            return com.applovin.impl.sdk.c.b_2.a(key, second.toMillis(i))
        }

        @JvmStatic
        fun g(parcel: Parcel): IObjectWrapper {
            // The binder is read before recycle because the parcel must not be touched afterwards;
            // the caller gives up the parcel.
            val asInterface: IObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            parcel.recycle()
            return asInterface
        }

        @JvmStatic
        fun h(type: d_2): com.mbridge.msdk.c.c_2 {
            return type.b(com.mbridge.msdk.foundation.controller.a_2.d().g())
        }

        @JvmStatic
        fun i(unitId: String?): s_2 {
            return s_2.a_2(unitId).a()
        }

        @JvmStatic
        fun j(bundle: Bundle?, query: String, sql: String?, params: String, placeholder: String?): Any? {
            // checkNotNullParameter throws when its first argument is null and uses the second
            // only as the name in the message, so bundle and sql must be non-null while query and
            // params are labels.
            Intrinsics.checkNotNullParameter(bundle, query)
            Intrinsics.checkNotNullParameter(sql, params)
            // The key is placeholder; a missing key gives null.
            return bundle!!.get(placeholder)
        }

        @JvmStatic
        fun k(i: Long, prefix: String?, suffix: String?): String {
            return StringBuilder(prefix).append(i).append(suffix).toString()
        }

        @JvmStatic
        fun l(mediationInfo: g, builder: StringBuilder, text: String?, bundle: Bundle?): String {
            // Appends into the caller's builder, which keeps this text after the call.
            builder.append(g.b(mediationInfo)).append(text).append(bundle)
            return builder.toString()
        }

        @JvmStatic
        fun m(a: String?, a2: String?, a3: String?, a4: String?): String {
            // A null argument is rendered as the text "null".
            return a + a2 + a3 + a4
        }

        @JvmStatic
        fun n(strValue: String?, property: Property?): String {
            return StringBuilder(strValue).append(property).toString()
        }

        @JvmStatic
        fun o(part1: String?, part2: Description?): String {
            return StringBuilder(part1).append(part2).toString()
        }

        @JvmStatic
        fun p(selectionBuilder: StringBuilder, selection: String?, prev: StringBuilder, pattern: String?): StringBuilder {
            // Both passed builders are changed: selection goes into selectionBuilder, whose whole
            // content is then appended to prev; the returned builder is new and holds only
            // pattern.
            selectionBuilder.append(selection)
            prev.append(selectionBuilder.toString())
            return StringBuilder(pattern)
        }

        @JvmStatic
        fun q(key: String?, value: String?): HashMap<String?, String?> {
            val hashMap: HashMap<String?, String?> = HashMap()
            // A null key or value is accepted, since HashMap allows nulls.
            hashMap[key] = value
            return hashMap
        }

        @JvmStatic
        fun r(i: Int, prefix: String?, tag: String?) {
            run { zzff.zzf(tag, StringBuilder(prefix).append(i).toString()) }
        }

        @JvmStatic
        fun s(text: String, start: Int, params: RelativeLayout.LayoutParams, rule: Int) {
            // The anchor id is the hash of text from start onward; a start past the text length
            // throws StringIndexOutOfBoundsException.
            params.addRule(rule, text.substring(start).hashCode())
        }

        @JvmStatic
        fun t(nullString: String?, message: String, tag: String?) {
            // message comes first and nullString after it; a null nullString appears as "null".
            run { zzff.zzf(tag, message + nullString) }
        }

        @JvmStatic
        fun u(prefix: String?, tag: String?, error: Throwable?) {
            run { y_2.d(tag, StringBuilder(prefix).append(error).toString()) }
        }

        @JvmStatic
        fun v(sb: StringBuilder, part1: String?, part2: String?, ironLog: IronLog) {
            // sb keeps part1 and part2 after logging.
            ironLog.verbose(sb.append(part1).append(part2).toString())
        }

        @JvmStatic
        fun w(sb: StringBuilder, part1: String?, part2: String?, part3: String?) {
            sb.append(part1).append(part2).append(part3)
        }

        @JvmStatic
        fun x(throwable: Throwable, message: StringBuilder, tag: String?) {
            // A throwable with no message appends "null" to the builder, which keeps it.
            run { y_2.a(tag, message.append(throwable.message).toString()) }
        }

        @JvmStatic
        fun y(a: Int, a2: Int, a3: Int): Int {
            return zzby.zzw(a) + a2 + a3
        }

        @JvmStatic
        fun z(i: Int, prefix: String?, tag: String?) {
            run { y_2.a(tag, StringBuilder(prefix).append(i).toString()) }
        }
    }
}
