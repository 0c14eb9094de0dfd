package com.weather.privacy.ui.onboard

import com.weather.privacy.logging.logger

private const val TAG: String = "ScrollViewUtils"

/**
 *  svHt = scroll view height
 *  svHtWithFudge = scroll view height + fudge factor
 *  tvHt = text view's height
 */
fun isScrollable(scrollViewHeight: Int, scrollFudgeFactor: Double, textViewHeight: Int) : Boolean {
    // The fudge factor enlarges the visible height, so text must be noticeably taller to count as
    // scrollable. Height 1000 with factor 0.1 gives 1100, and text of 1100 or less is not
    // scrollable.
    val svHtWithFudge = scrollViewHeight * (1 + scrollFudgeFactor)
    val isScrollable = svHtWithFudge < textViewHeight
    logger.d(
        TAG, "isScrollable: $isScrollable, svHt: $scrollViewHeight, svHtWithFudge: $svHtWithFudge, " +
            "tvHt: $textViewHeight"
    )
    return isScrollable
}

/**
 * Determine if scroll depth is within a certain percentage of the total scrollable area.
 *
 * scrollViewHeight = the "visible" height of the scrollView, before any scrolling
 * scrollOffset = distance between the top of the scroll view and the top of the container. [0, n]
 * scrollFudgeFactor = amount of distance to ignore, so user doesn't have to reach the ideal scroll
 * textViewBottom = distance between the bottom of the text and the top of the container (max of scrollOffset)
 */
fun isScrolledToBottom(scrollViewHeight: Int, scrollOffset: Int, scrollFudgeFactor: Double, textViewBottom: Int) : Boolean {
    // Only the offset is scaled, not the view height. At offset 0 the fudge has no effect; offset
    // 800 with factor 0.25 counts as 1000.
    val scrollOffsetFF = scrollOffset * (1 + scrollFudgeFactor)
    val scrollDepthWithFF = scrollViewHeight + scrollOffsetFF
    // Inclusive, so reaching the text bottom exactly counts as the bottom.
    val isBottom = textViewBottom <= scrollDepthWithFF
    logger.d(TAG, """
                isBtm: $isBottom. tvBtm: $textViewBottom, svHt: $scrollViewHeight, scrollOffset: $scrollOffset, scrollOffsetFF:
                $scrollOffsetFF, scrollDepthWithFF: $scrollDepthWithFF
            """.trimIndent())
    return isBottom
}
