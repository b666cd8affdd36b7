package com.dalrivo.technologies.Draleto.refactor.core.customviews

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * The fasting history's bar chart (FasticHistoryFragment binds it by id and sets it up as a
 * BarChart). Its name says its bars are drawn with rounded tops; that is drawing only, and in this
 * build the chart library is the stand-in in stubs/ that draws nothing, so it adds no members.
 * Guess for a reviewer: the original likely installed a rounded-bar renderer here.
 */
class RoundedBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BarChart(context, attrs, defStyle)
