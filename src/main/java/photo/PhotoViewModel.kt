package photo

/** The photo-analysis (Belderia) view model, under the name the camera screens import. */
typealias PhotoViewModel = belderia.BelderiaPhotoViewModel
