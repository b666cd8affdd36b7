/*
 * Turns a list position into a per-item value for a lazy list, with kind choosing the rule. Some
 * kinds build a string from the item plus its position, some return the item itself or a fixed tag
 * for its subtype, and many only read the item and return null. Every branch reads items[position]
 * first, so an out-of-range position throws whatever the kind, and each cast throws
 * ClassCastException on a different element type.
 */
package app.progress

import app.plan.banner.CopyFromYesterday
import app.plan.banner.ErrorBanner
import app.plan.banner.ExerciseHeader
import app.plan.banner.ExerciseItem
import app.plan.banner.ExerciseLazyButton
import app.plan.banner.ExerciseLazyItem
import app.plan.banner.HorizontalGroup
import app.plan.banner.ListItem
import app.plan.banner.MealItem2
import app.plan.banner.NotificationBanner
import app.plan.banner.PaymentFailedBanner
import app.plan.banner.PlanLazyButton
import app.plan.banner.PlanLazyHeader
import app.plan.banner.PlanLazyLogFirstMealBanner
import app.plan.banner.PlanLazyMealItem
import app.plan.banner.PlanLazyMealPlanEmptyBanner
import app.plan.banner.PlanLazyMealPlanEndsBanner
import app.plan.banner.PlanLazyMealPlanFirstWeekBanner as PlanLazyFirstWeek
import app.plan.banner.ObvaBexBanner
import app.plan.banner.PremiumBanner
import app.plan.banner.ReactivePremiumBanner
import app.plan.banner.ScanMealBanner
import app.plan.banner.ShoppingListBanner
import app.plan.banner.SingleBanner
import coach.chat.ui.ChatItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import nutrition.cards.DashboardItem
import nutrition.cards.NutrientDashboard
import progress.photo.PhotoViewItem

// Key and content-type lambdas for several lazy lists; [kind] selects which lambda this is.
class LazyItemTypeMapper(
    val items: List<Any?>,
    val kind: Int,
) : Function1<Int, Any?> {

    override fun invoke(position: Int): Any? {
        return when (this.kind) {
            // The position follows the item's toString() directly, so equal items at different
            // places still differ: an item printing as W at position 2 gives W2.
            0 -> "${items[position] as WeightImmutable}${position}"
            // guess: the item class of this list is not named anywhere in the tree; only its
            // toString() is used as the key, so the item is taken as it is.
            1 -> items[position].toString()
            // Kinds 2 to 4, 11 to 16, 18 and 19 read the item only for the bounds check and return
            // null.
            2 -> { items[position]; null }
            3 -> { items[position]; null }
            4 -> { items[position]; null }
            // Two entries with the same date at positions 3 and 4 still get distinct strings,
            // ending in 3 and 4.
            5 -> "${(items[position] as WeightImmutable).registrationDateUTC}${position}"
            // Kinds 6 and 7 return the element itself after the cast.
            6 -> items[position] as PhotoViewItem
            7 -> items[position] as Pair<*, *>
            // This when, like those for kinds 9 and 10, has no else, so the compiler requires the
            // listed subtypes to cover every case; a new subtype needs its own tag here or the
            // code stops compiling.
            8 -> when (val item = items[position] as ListItem) {
                is SingleBanner -> when (val banner = item.banner) {
                    is NotificationBanner           -> "PlanLazyNotification"
                    is PremiumBanner                -> "PlanLazyPremiumBanner"
                    is PlanLazyFirstWeek            -> "PlanLazyMealPlanFirstWeek"
                    is ShoppingListBanner           -> "PlanLazyShoppingListBanner"
                    is PlanLazyMealPlanEmptyBanner  -> "PlanLazyMealPlanEmptyBanner"
                    is PlanLazyMealPlanEndsBanner   -> "PlanLazyMealPlanEndsBanner"
                    is ScanMealBanner               -> "PlanLazyScanMealBanner"
                    is ReactivePremiumBanner        -> "PlanLazyReactivePremiumBanner"
                    is PlanLazyLogFirstMealBanner   -> "PlanLazyLogFirstMealBanner"
                    is PaymentFailedBanner          -> "PlanLazyPaymentFailedBanner"
                    is ObvaBexBanner               -> "PlanLazyObvaBexBanner"
                    is ErrorBanner                  -> "PlanLazyMealPlanStartsBanner"
                }
                is HorizontalGroup -> "PlanLazyHorizontalBannerGroup"
            }
            // Every item of one subtype gets the same tag, so these strings tell item shapes
            // apart, not single items.
            9 -> when (val item = items[position] as MealItem2) {
                is PlanLazyHeader                   -> "header"
                is PlanLazyMealItem                 -> "meal_item"
                is PlanLazyButton                   -> "footer"
                is CopyFromYesterday -> "copy_from_yesterday"
            }
            10 -> when (val item = items[position] as ExerciseItem) {
                is ExerciseLazyButton -> "exercise_button"
                is ExerciseHeader        -> "exercise_header"
                is ExerciseLazyItem    -> "exercise_item"
            }
            11 -> { items[position]; null }
            12 -> { items[position]; null }
            13 -> { items[position]; null }
            14 -> { items[position]; null }
            15 -> { items[position]; null }
            16 -> { items[position]; null }
            // Lazy list keys must be unique, so this relies on no two chat items in one list
            // having the same text.
            // guess: ChatItem's key getter is its message id (ChatListItem: "id tells entries apart").
            17 -> (items[position] as ChatItem).messageId()
            18 -> { items[position]; null }
            19 -> { items[position]; null }
            else -> {
                // Kinds above 19 and negative kinds land here; the item must be a DashboardItem,
                // and the value returned is always Unit.
                val item = items[position] as DashboardItem
                if (item is NutrientDashboard) {
                    item.dailyRecord?.dailyRecordID
                }
                Unit
            }
        }
    }
}
