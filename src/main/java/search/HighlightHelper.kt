/*
 * Builds spannable text that colours where one string matches another, either as one contiguous
 * run or as the characters of their longest common subsequence, which search scoring also uses.
 * Matching runs on English-lowercased copies, while spans are set on the original text at the same
 * offsets.
 */
package search

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.util.Locale

object HighlightHelper {
    fun highlightSubstring(s1: String?, s2: String?, color: Int): SpannableStringBuilder {
        val result: SpannableStringBuilder
        var text1 = s1
        var text2 = s2
        text1 = text1?.lowercase(Locale.ENGLISH)
        text2 = text2?.lowercase(Locale.ENGLISH)
        val strSpan = SpannableStringBuilder()
        strSpan.append(s1)
        if (text1 != null && text2 != null) {
            // For "Flower Bed" and query "bed", the lowercased copies give startAt 7 and endAt 10,
            // which colours "Bed" in the original.
            val startAt = text1.indexOf(text2, 0, false)
            val endAt = startAt + text2.length
            val foregroundColorSpan = ForegroundColorSpan(color)
            strSpan.setSpan(foregroundColorSpan, startAt, endAt, 0)
        }
        result = strSpan
        return result
    }

    fun highlightCommonChars(s1: String?, s2: String?, color: Int): SpannableStringBuilder {
        val strSpan: SpannableStringBuilder
        var text1 = s1
        var text2 = s2
        text1 = text1?.lowercase(Locale.ENGLISH)
        text2 = text2?.lowercase(Locale.ENGLISH)
        var lcsString = longestCommonSubsequence(text1, text2)

        text1 = s1?.lowercase(Locale.ENGLISH)
        strSpan = SpannableStringBuilder()
        strSpan.append(s1)
        if (text1 != null) {
            for (i in 0 until text1.length) {
                // Colours each character equal to the next unused LCS character, then drops it;
                // text "abcb" with LCS "ab" colours indices 0 and 1.
                if (lcsString.isNotEmpty() && text1[i] == lcsString[0]) {
                    val startAt = i
                    val endAt = startAt + 1
                    val foregroundColorSpan = ForegroundColorSpan(color)
                    strSpan.setSpan(foregroundColorSpan, startAt, endAt, 0)

                    lcsString = lcsString.substring(1)
                }
            }
        }
        return strSpan
    }

    fun longestCommonSubsequence(s1: String?, s2: String?): String {
        // a missing string has no common subsequence
        if (s1 == null || s2 == null) {
            return ""
        }

        // declare the arrays
        val t = Array(s1.length + 1) { arrayOfNulls<Int>(s2.length + 1) }

        // initialise the 2-D array
        // initialise the column
        for (i in 0..s1.length) {
            t[i][0] = 0
        }

        // initialise the first row
        for (i in 0..s2.length) {
            t[0][i] = 0
        }

        // code for finding the Longest Common Subsequence
        for (i in s1.indices) {
            for (j in s2.indices) {
                t[i + 1][j + 1] = if (s1[i] == s2[j]) {
                    t[i][j]!! + 1
                } else {
                    t[i + 1][j]!!.coerceAtLeast(t[i][j + 1]!!)
                }
            }
        }

        val stringBuffer = StringBuffer()
        var i = s1.length
        var j = s2.length
        // Walks back from the corner, moving up or left while the length is unchanged, else taking
        // a matched character. For "abc" and "ac", t[3][2] is 2, giving "ca", reversed to "ac".
        while (i != 0 && j != 0) {
            if (t[i][j] == t[i - 1][j]) {
                i--
                continue
            } else if (t[i][j] == t[i][j - 1]) {
                j--
                continue
            } else {
                stringBuffer.append(s1[i - 1])
                i--
            }
            // Reached only after a match, so both indices step back diagonally.
            j--
        }

        // when the array ends, don't forget to reverse the string buffer
        // and return the results
        return stringBuffer.reverse().toString()
    }
}
