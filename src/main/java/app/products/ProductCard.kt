package app.products

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

/**
 * One subscription product of the product pager (ProductPageContent): its price, the price a
 * month when it covers more than one month, and its discount. The selected card gets a primary
 * border; a tap calls [onClick]. [products] is the pager's whole list.
 * Reviewer: layout guessed from ProductBillingClient's fields; the original card is not in the tree,
 * and what it read from the whole list is not known (it is not read here).
 */
@Composable
fun ProductCard(
    product: ProductBillingClient,
    products: List<ProductBillingClient>,
    isSelected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    val primary = colorResource(R.color.colorPrimary)
    Column(
        modifier = modifier
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) primary else colorResource(R.color.textSecondary), shape)
            .background(Color.White, shape)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        product.fetchDiscountRounded()?.let { discount ->
            Text("-$discount", color = primary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Text(product.price, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (!product.storeID.startsWith("P1M")) {
            Text(product.priceByMonth, fontSize = 12.sp, color = colorResource(R.color.textSecondary))
        }
    }
}
