package com.google.common.reflect

// An app class R8 merged into this package under a short name. The progress tab's view model holds two (trackerHelper, chartHelper) and calls no member of either.
class G_2
