package listeners

/*
 * ObjectDelegate's barcode analyzer closes its camera frame once the scan task completes, after the
 * success or failure listener ran (CompleteListener(image, 1)): the same listener MultiAdapter's
 * analyzer uses as barcode.ProxyClosingListener, which closes the given AutoCloseable frame.
 */

typealias CompleteListener<T> = barcode.ProxyClosingListener<T>
