/*
 * Gathers several unrelated implementations behind one class: a media data source built from an
 * asset descriptor, a list-preference summary, barcode writer dispatch by format, log forwarding
 * to registered sinks, a text segment encoder that packs 6-bit values, and tab indicator
 * placement. The other overrides do nothing or return fixed values. The companion adds helpers for
 * indicator bounds, replacing a file by rename, line paths, parser input from text and crash
 * report upload. encode reads and advances the cursor of the EncoderState it is given, appends to
 * that state's output, and relies on packChars to turn buffered values into characters.
 */
package app.utils

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import anim.Interpolation
import app.adapter.TaggedHolder
import app.ads.StringFormatter
import app.ads.SwitchComparator
import app.diagnosis.ui2.DataHolder
import app.diagnostics.MarkSentCallback
import app.image.pipeline.ScreenMetrics
import app.realm.support.Element
import barcodes.BarcodeWriter
import bitmatrix.BitGrid
import buffers.InjectionContext
import buffers.TextBuffer
import cache.DiskStore
import com.facebook.internal.i0_2
import com.facebook.internal.k0_2
import com.facebook.p_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.nordevio.plant.identifier.diagnosis.R
import crash.CrashReport
import events.EventSink
import io.realm.kotlin.internal.interop.LogCallback
import java.io.File
import java.util.ArrayList
import java.util.EnumMap
import keys.Futures
import kotlin.math.max
import kotlin.math.min
import labels.LabelSource
import linear.CodabarEncoder
import linear.SymbologyWriter
import linear.UpcEanWriter
import logging.CategoryTag
import logging.LogDispatcher
import matrixcodes.MatrixCodeWriter
import media.MediaInitializer
import menu.MenuCallback
import menu.SubMenuBuilder
import org.json.JSONArray
import parsing.ContextParser
import rules.EncodingRules
import sdk.AdsSdkHolder
import segments.EncoderState
import segments.SegmentEncoder
import segments.SymbolSize
import sorting.Sorting
import stacked.ReflectionContext
import summaries.SummarySource
import support.ReportStore
import support.ScreenNavigator
import tabviews.TabItemView
import tasks.Task

/**
 * Declares no instance fields, so instances differ only in which interface they are used through.
 */
open class AppUtils : Task, RewardItem, BarcodeWriter, LabelSource, SummarySource, SegmentEncoder, LogCallback,
    EventSink, DiskStore, MenuCallback, MediaInitializer {


    /**
     * The cast throws for anything that is not an AssetFileDescriptor. Passing the start offset
     * and length limits the retriever to the asset's own byte range within the descriptor's file,
     * which may hold other data as well.
     */
    override fun initialize(retriever: MediaMetadataRetriever, data: Any?) {
        val afd = data as AssetFileDescriptor
        retriever.setDataSource(
            afd.fileDescriptor,
            afd.startOffset,
            afd.length
        )
    }

    override fun run() {

    }

    /**
     * A null preference, or one that is not a ListPreference, makes the cast throw.
     * TextUtils.isEmpty treats both a null entry and a zero-length entry as empty, so either one
     * yields the not_set resource string.
     */
    override fun summaryOf(preference: Preference?): CharSequence? {
        val listPreference = preference as ListPreference
        // Without entry text, the summary reads "not set".
        val entry = listPreference.entry
        if (TextUtils.isEmpty(entry)) {
            return listPreference.c.getString(R.string.not_set)
        }
        return entry
    }

    override fun label(): String? {
        return null
    }

    override fun get(key: Futures?): File? {
        return null
    }

    override fun accept(value: Any?) {

    }

    override fun onCloseMenu(menu: SubMenuBuilder?, allMenusAreClosing: Boolean) {

    }

    override fun onEvent(value: Long, text: String?) {

    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    override fun put(key: Futures?, holder: DataHolder?) {

    }

    /**
     * Maps format to an ordinal through StringFormatter, builds a new writer for that case and
     * returns its grid, so no writer is reused between calls. Ordinals 9, 12 and 13, and any
     * ordinal outside 0 to 15, have no branch and throw IllegalArgumentException, so a new format
     * needs its own branch here. One writer class serves several ordinals with different
     * constructor arguments: ordinals 0, 5 and 11 all use MatrixCodeWriter, with 11, 16 and 23.
     */
    override fun write(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        return when (
            StringFormatter.ordinal(
                format
            )
        ) {
            0 -> {
                val writer = MatrixCodeWriter(11)
                writer.write(contents, format, hints)
            }
            1 -> {
                val writer = CodabarEncoder()
                writer.write(contents, format, hints)
            }
            2 -> {
                val writer = SymbologyWriter(2)
                writer.write(contents, format, hints)
            }
            3 -> {
                val writer = SymbologyWriter(3)
                writer.write(contents, format, hints)
            }
            4 -> {
                val writer = SymbologyWriter(1)
                writer.write(contents, format, hints)
            }
            5 -> {
                val writer = MatrixCodeWriter(16)
                writer.write(contents, format, hints)
            }
            6 -> {
                val writer = UpcEanWriter(1)
                writer.write(contents, format, hints)
            }
            7 -> {
                val writer = UpcEanWriter(0)
                writer.write(contents, format, hints)
            }
            8 -> {
                val writer = SymbologyWriter(0)
                writer.write(contents, format, hints)
            }
            10 -> {
                val writer = ReflectionContext()
                writer.write(contents, format, hints)
            }
            11 -> {
                val writer = MatrixCodeWriter(23)
                writer.write(contents, format, hints)
            }
            14 -> {
                val writer = TaggedHolder(0.toByte(), 21)
                writer.write(contents, format, hints)
            }
            15 -> {
                val writer = UpcEanWriter(2)
                writer.write(contents, format, hints)
            }
            else -> throw IllegalArgumentException(
                "No encoder available for format " + com.applovin.impl.mediation.b.a.c_2.D(
                    format
                )
            )
        }
    }

    /**
     * Looks up the category by its string key, and an unknown key makes the !! throw
     * NullPointerException before any sink is called. The short level passes through k_2.r and
     * then Element.levelOf to become a severity. Each sink in LogDispatcher.sinks then receives
     * the same category, severity and message in list order, and message may be null.
     */
    override fun log(
        level: Short,
        categoryValue: String,
        message: String?
    ) {
        val category = Element.categories[categoryValue]!! as CategoryTag
        val severity = Element.levelOf(
            io.realm.kotlin.internal.interop.k_2.r(
                level
            )
        )

        for (sink in LogDispatcher.sinks) {
            sink.write(category, severity, message)
        }
    }


    @Synchronized
    fun settingsOrDefault(): com.facebook.internal.k_2? {
        val settings = com.facebook.internal.x_2.b(p_2.b())
        if (settings == null) {
            return com.facebook.internal.k_2.d.t()
        }
        return settings.e
    }

    /**
     * Reads characters from state.message starting at state.position. Values 32 to 63 are kept as
     * they are and values 64 to 94 become the value minus 64, so every buffered value fits in 6
     * bits. Any other value goes to EncodingRules.illegalCharacter. Each full group of four values
     * is packed into three characters on state.output, which must be a StringBuilder or the cast
     * throws.
     */
    override fun encode(state: EncoderState) {
        // start holds the whole message, and both lookAhead and the count of remaining characters
        // below measure against it.
        var start = state.message
        val lastCharField = state.output as StringBuilder

        val buffer = StringBuilder()

        while (state.hasMoreChars()) {
            val c = state.currentChar()
            // Examples: '0' (48) stays 48, '?' (63) stays 63 and 'A' (65) becomes 1.
            if (c >= 32 && c <= 63) {
                buffer.append(c.toChar())
            } else if (c >= 64 && c <= 94) {
                buffer.append((c - 64).toChar())
            } else {
                EncodingRules.illegalCharacter(c.toChar())
            }

            // Position advances before the group check, so lookAhead is asked from the position
            // just after the fourth value.
            state.position++

            if (buffer.length >= 4) {

                // Example: the values 1, 2, 3 and 4 pack to 270532, which gives the characters 4,
                // 32 and 196.
                val chars = buffer.packChars()
                lastCharField.append(chars)
                buffer.delete(0, 4)
                // After each full group, if lookAhead from the new position does not return 4, the
                // loop stops with nextMode set to 0 and the rest of the message is left unread.
                if (EncodingRules.lookAhead(
                        start,
                        state.position,
                        4
                    ) != 4
                ) {
                    state.nextMode = 0
                    break
                }
            }
        }
        // Terminating value appended before the end-of-data handling.
        buffer.append('\u001f')

        // The finally block sets nextMode to 0 on every exit path, including the early returns and
        // a failed check.
        try {
            val count = buffer.length
            if (count == 0) {
                return
            }
            // When only the terminator is buffered, the symbol is sized for the current output and
            // grown by one if the characters left exceed the free space. Nothing more is written
            // if everything left fits in at most two free slots. Example: dataCapacity 10, output
            // length 8 and one character left give available 2, so the method returns.
            if (count == 1) {
                state.updateSymbol(lastCharField.length)
                var available = (state.symbol as SymbolSize).dataCapacity - lastCharField.length
                val remainingChars = start.length - state.skipAtEnd - state.position
                if (remainingChars > available) {
                    state.updateSymbol(lastCharField.length + 1)
                    available = (state.symbol as SymbolSize).dataCapacity - lastCharField.length
                }
                if (remainingChars <= available && available <= 2) {
                    return
                }
            }
            // After the loop at most three values plus the terminator can remain, so count ranges
            // from 1 to 4.
            check(count <= 4) { "Count must not exceed 4" }
            val idx = count - 1
            val remaining = buffer.packChars()
            // The buffered tail is dropped for re-reading only when the message is exhausted and
            // idx is 0 to 2. If the symbol sized for the tail then has 3 or more free slots, the
            // packed tail is written instead.
            var writeLastCharacter = !state.hasMoreChars() && idx <= 2

            if (idx <= 2) {
                state.updateSymbol(lastCharField.length + idx)
                val available = (state.symbol as SymbolSize).dataCapacity - lastCharField.length
                if (available >= 3) {
                    state.updateSymbol(lastCharField.length + remaining.length)
                    writeLastCharacter = false
                }
            }

            // Dropping the tail clears the symbol and moves position back by idx, so whichever
            // mode runs next reads those characters again.
            if (writeLastCharacter) {
                state.symbol = null
                state.position -= idx
            } else {
                lastCharField.append(remaining)
            }
        } finally {
            state.nextMode = 0
        }
    }


    /**
     * The !! throws NullPointerException for a null manager, and getPackageInfo throws
     * NameNotFoundException for a package name that is not installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager?, packageName: String): Array<Signature>? {
        return manager!!.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }


    override fun onOpenSubMenu(menu: SubMenuBuilder?): Boolean {
        return false
    }

    /**
     * Left and right come from lerp between the start and end views' bounds at the given fraction.
     * Top and bottom keep the indicator's current values, so only the horizontal extent changes. A
     * null start or end view contributes an empty rectangle.
     */
    fun updateIndicatorBounds(
        tab: TabLayout,
        startView: View?,
        endView: View?,
        tabIndicatorAnimationFraction: Float,
        indicator: Drawable
    ) {
        val startBounds: RectF =
            getViewBounds(tab, startView)
        val targetBounds: RectF =
            getViewBounds(tab, endView)
        val left: Int = Interpolation.lerp(
            tabIndicatorAnimationFraction,
            startBounds.left.toInt(),
            targetBounds.left.toInt()
        )
        val top: Int = indicator.bounds.top
        val right: Int = Interpolation.lerp(
            tabIndicatorAnimationFraction,
            startBounds.right.toInt(),
            targetBounds.right.toInt()
        )
        val bottom: Int = indicator.bounds.bottom
        indicator.setBounds(left, top, right, bottom)
    }

    companion object {

        var primaryInstance: AppUtils? = null
        var secondaryInstance: AppUtils? = null

        /**
         * A TabItemView yields a box centred on the tab, but only while tabLayout.G is false. Any
         * other view yields its own left, top, right and bottom, which are relative to its parent.
         */
        fun getViewBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }
            if (!tabLayout.G && view is TabItemView) {
                val tabView: TabItemView = view
                val contentWidth: Int = tabView.contentWidth
                val contentHeight: Int = tabView.contentHeight
                val minWidth = ScreenMetrics.dpToPx(24, tabView.context).toInt()
                val left = max(
                    a = contentWidth,
                    b = minWidth
                )
                // Here left holds the width, while right and bottom hold the tab's centre x and y.
                // Example: a width of 48 and a tab spanning 100 to 300 give centre 200, so the
                // edges are 176 and 224.
                val right = (tabView.left + tabView.right) / 2
                val bottom = (tabView.top + tabView.bottom) / 2
                return RectF(
                    (right - left / 2).toFloat(),
                    (bottom - contentHeight / 2).toFloat(),
                    (right + left / 2).toFloat(),
                    (right / 2 + bottom).toFloat()
                )
            }
            return RectF(
                view.left.toFloat(),
                view.top.toFloat(),
                view.right.toFloat(),
                view.bottom.toFloat()
            )
        }

        /**
         * Deletes an existing originalFile first, then renames targetFile onto its path. When
         * renameTo returns false, a ScreenNavigator is thrown naming the destination path. On
         * success the returned Uri points at originalFile, which now holds targetFile's contents.
         */
        fun replaceFile(targetFile: File, originalFile: File): Uri {
            if (originalFile.exists()) {
                originalFile.delete()
            }
            if (!targetFile.renameTo(originalFile)) {
                throw ScreenNavigator(
                    "Failed to overwrite the file: " + originalFile.absolutePath,
                    null
                )
            }
            return Uri.fromFile(originalFile)
        }


        // Packs up to four 6-bit values into up to three characters.
        fun StringBuilder.packChars(): String {
            // Value one goes in bits 18 to 23, value two in 12 to 17, value three in 6 to 11 and
            // value four in 0 to 5, and missing values count as 0. An empty builder fails the
            // check with IllegalStateException. The builder is only read, so callers must delete
            // the consumed values themselves, as encode does.
            val size = this.length
            check(!(size == 0)) { "StringBuilder must not be empty" }

            val packedChars =
                (this[0].code shl 6 * 3) + ((if (size >= 2) this[1].code else 0) shl 6 * 2) + ((if (size >= 3) this[2].code else 0) shl 6) + if (size >= 4) this[3].code else 0
            val c1 = (packedChars shr 16 and 0xFF).toChar()
            val c2 = (packedChars shr 8 and 0xFF).toChar()
            val c3 = (packedChars and 0xFF).toChar()

            // Four or three values give three characters, two values give two and one value gives
            // one, because each later character only carries bits once enough values are present.
            return if (size >= 3) {
                StringBuilder(3).append(c1).append(c2).append(c3).toString()
            } else if (size >= 2) {
                StringBuilder(2).append(c1).append(c2).toString()
            } else {
                StringBuilder(1).append(c1).toString()
            }
        }

        /**
         * Copies the text into a fresh TextBuffer and hands that buffer to ContextParser.parse,
         * passing includeHeader through unchanged.
         */
        fun sourceFromString(string: String, includeHeader: Boolean): InjectionContext {
            val buffer = TextBuffer()
            buffer.writeText(string)
            return ContextParser.parse(buffer, includeHeader)
        }

        fun sourceFromFile(file: File): InjectionContext =
            sourceFromString(file.toString(), false)

        /**
         * Builds a new Path holding a single segment from (x1, y1) to (x2, y2).
         */
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }
        /**
         * Returns at once when k0_2.z() is true. Otherwise it lists report files through the
         * i0_2(4) filter, loads each one, keeps those that pass isValid, sorts them with
         * SwitchComparator(13) and sends at most the first five as a JSON array under
         * crash_reports.
         */
        fun uploadCrashReports(){
            if (k0_2.z()) {
                return
            }

            val crashReportsDirectory = ReportStore.reportDirectory()
            // A missing directory and a null listFiles result both become an empty array, so the
            // later steps and the send still run with no reports.
            val reports = if (crashReportsDirectory == null) {
                emptyArray<File>()
            } else {
                crashReportsDirectory.listFiles(i0_2(4)) ?: emptyArray<File>()
            }
            val reportContents: MutableList<CrashReport> = ArrayList(reports.size)

            for (i in reports.indices) {
                reportContents.add(
                    AdsSdkHolder.loadReport(
                        reports[i]
                    )
                )
            }
            val validContents: MutableList<CrashReport> = ArrayList()
            for (content in reportContents) {
                if (content.isValid()) {
                    validContents.add(content)
                }
            }
            val sortedReports = Sorting.sortedWith(
                SwitchComparator(13),
                validContents
            )
            val reportArray = JSONArray()
            // The min caps the array at five entries: eight valid reports send five, while three
            // send all three.
            for (i in 0 until min(a = sortedReports.size, b = 5)) {
                reportArray.put(sortedReports[i])
            }


            // MarkSentCallback receives the sorted list together with 1.
            ReportStore.sendReports(
                "crash_reports",
                reportArray,
                MarkSentCallback(
                    sortedReports,
                    1
                )
            )
        }
    }
}
