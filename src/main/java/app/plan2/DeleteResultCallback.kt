package app.plan2

/**
 * What a swipe-to-delete runs once the item has slid out and been hidden (see showItemAnimation),
 * e.g. DeleteItemAction deleting the item through its repository.
 */
interface DeleteResultCallback {
    suspend fun execute()

    suspend operator fun invoke() = execute()
}
