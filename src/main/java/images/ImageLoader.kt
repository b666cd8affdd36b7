package images

// Loads progress photos; the progress tab's view model is built with one and calls none of its members.
class ImageLoader
