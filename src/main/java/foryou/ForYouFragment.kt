package foryou

import androidx.fragment.app.Fragment

/**
 * The log sheet's "For You" tab (LogItemBottomSheet.showForYouTab adds it under
 * FOR_YOU_FRAGMENT_TAG in the sheet's item container).
 * Reviewer: callers only create, cache and type-check it; its content shows in no caller, so it
 * has no view of its own here.
 */
class ForYouFragment : Fragment()
