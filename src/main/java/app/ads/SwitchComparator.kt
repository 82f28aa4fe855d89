/*
 * Provides several orderings chosen by the constructor opcode, so one instance always applies the
 * same rule: image sizes by area, strings, keyed and named records, files by date or name, reports
 * by timestamp, and byte arrays. Each branch casts both arguments to the type it expects, so
 * passing any other type throws ClassCastException.
 */
package app.ads

import android.util.Size
import crashguard.ErrorReporter
import diagnostics.ReportOrdering
import entries.KeyedEntry
import errorreports.ErrorReport
import files.FileNames
import records.NamedRecord
import reports.CrashReport
import java.io.File

class SwitchComparator ( val opcode: Int): Comparator<Any?>{

    override fun compare(o1: Any?, o2: Any?): Int {
      return  when ( opcode){

          0 -> {
              val size1 = o1 as Size
              val size2 = o2 as Size
              // Areas are multiplied as Long so large dimensions cannot overflow Int, and signum
              // reduces the difference to -1, 0 or 1. For example, 1920x1080 (2,073,600) against
              // 1280x720 (921,600) gives 1.
              java.lang.Long.signum(size1.width.toLong() * size1.height - size2.width.toLong() * size2.height)
          }

          1 -> com.applovin.exoplayer2.g.f.c_2.a_2.b(o1 as com.applovin.exoplayer2.g.f.c_2.a_2?, o2 as com.applovin.exoplayer2.g.f.c_2.a_2?)
          2 -> com.applovin.exoplayer2.j.b_2.b(o1 as com.applovin.exoplayer2.v_2?, o2 as com.applovin.exoplayer2.v_2?)
          3 -> com.applovin.exoplayer2.j.c_2.c(o1 as Int, o2 as Int)
          4 -> com.applovin.exoplayer2.j.c_2.e(o1 as Int?, o2 as Int?)
          5 -> com.applovin.impl.sdk.utils.w_2.d(o1 as String, o2 as String)


          6 -> (o1 as String).compareTo(o2 as String, ignoreCase = true)

          7 -> (o1 as KeyedEntry).key.compareTo((o2 as KeyedEntry).key)

          // The arguments are swapped, so files sort newest first.
          8 -> (o2 as File).lastModified().compareTo((o1 as File).lastModified())

          9 -> (o1 as NamedRecord).name.compareTo((o2 as NamedRecord).name)

          10 -> {
              val report1 = o1 as CrashReport
              val report2 = o2 as CrashReport
              var i: Int = 0
              // When ordering is disabled for ReportOrdering, or the comparison throws, i stays 0
              // and every pair compares equal.
              if (!ErrorReporter.isDisabled(ReportOrdering::class.java)) {
                  try {
                      val timestamp: Long? = report1.timestamp
                      // A null timestamp sorts before any non-null one. Non-null timestamps
                      // compare in reverse, so a report at 200 comes before one at 100.
                      if (timestamp == null) {
                          i = if (report2.timestamp == null) 0 else -1
                      } else {
                          val otherTimestamp: Long? = report2.timestamp
                          i = if (otherTimestamp == null) 1 else
                              otherTimestamp.toLong().compareTo(timestamp)
                      }
                  } catch (error: Throwable) {
                      ErrorReporter.report(ReportOrdering::class.java, error)
                  }
              }
              i
          }

          // The reversed arguments give descending name order.
          11 -> (o2 as File).name.compareTo((o1 as File).name)
          12  -> {
              // Only the first FileNames.prefixLength characters count, so names sharing that
              // prefix compare equal. A name shorter than the prefix makes substring throw
              // StringIndexOutOfBoundsException.
              val len1: String = (o1 as File).name.substring(
                  0, FileNames.prefixLength
              )
              val len2:String = (o2 as File).name.substring(
                  0, FileNames.prefixLength
              )
              len1.compareTo(len2)
          }
          // This uses the same null-first, newest-first rule as case 10, but with no ErrorReporter
          // guard, so exceptions propagate to the caller.
          13 -> {
              val i: Int
              val timestamp: Long? = (o1 as CrashReport).timestamp
              if (timestamp == null) {
                  i = if ((o2 as CrashReport).timestamp == null) 0 else -1
              } else {
                  val otherTimestamp: Long? = (o2 as CrashReport).timestamp
                  i = if (otherTimestamp == null) 1 else
                      otherTimestamp.toLong().compareTo(timestamp)
              }
              i
          }
          14 -> {
              val i: Int
              // This is the same rule again, applied to ErrorReport timestamps.
              val timestamp: Long? = (o1 as ErrorReport).timestamp
              if (timestamp == null) {
                  i = if ((o2 as ErrorReport).timestamp == null) 0 else -1
              } else {
                  val timeStamp = timestamp
                  val timestamp2: Long? = (o2 as ErrorReport).timestamp
                  i = if (timestamp2 == null) 1 else
                      timestamp2.toLong().compareTo(timeStamp)
              }
              i
          }

          else->{
              // Byte arrays order shorter first, by length difference. Equal lengths compare the
              // first differing bytes as signed values; for example, 5 against -3 returns 8.
              val aa = (o1 as ByteArray).size
              val bb = (o2 as ByteArray).size
              if (aa == bb) {
                  for (i in o1.indices) {
                      val a = o1[i]
                      val b = o2[i]
                      if (a != b) {
                          return a - b
                      }
                  }
                  return 0
              } else {
                  return aa - bb
              }
          }
        }
    }

}
