package fragmentresults

/** The fragment result helpers under the package the weight settings import. */
typealias FragmentResults = results.FragmentResults
