package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

/** The empty space at the end of the rechange list, sized to the sheet's footer. */
class FooterSpace : RegularItemBookmark()
