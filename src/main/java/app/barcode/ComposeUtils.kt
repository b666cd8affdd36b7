package app.barcode

import android.os.Handler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews
import app.control.AppConstants
import app.control.Country
import app.callbacks5.SwitchCallback
import app.theme.nonScaledSp
import app.util.findActivity
import paywall.PaywallViewModel

object ComposeUtils {

    @Volatile
    @JvmField
    var handler: Handler? = null

    @Composable
    fun showClickableIcon(onClick: () -> Unit) {
        // The 28dp box is the touch area, larger than the 20dp icon drawn centred inside it.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            val close = resolveColor(2131101685)

            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = close),
                modifier = Modifier.size(20.dp)
            )
        }
    }

    @Composable
    fun showFeatureItem(user: User, feature: AppConstants, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        val getLang by lazy {
            getLanguageProvider(context)
        }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = if (getLang.getAppLanguage() == "ES") feature.imageEs else feature.imageDefault),
                contentDescription = null,
                modifier = Modifier
                    .width(300.dp)
                    .height(180.dp),
            )

            // The title shrinks from 20sp toward 16sp to fit within 3 lines. Text that still does
            // not fit at 16sp is cut at the third line.
            BasicText(
                stringResource(feature.titleRes),
                modifier = Modifier.padding(horizontal = 20.dp),
                style = LocalTextStyle.current.copy(
                    color = resolveColor(2131099951),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(2131296259)),
                    textAlign = TextAlign.Center
                ),
                maxLines = 3,
                autoSize = TextAutoSize.StepBased(minFontSize = 16.sp, maxFontSize = 20.sp)
            )
            Spacer(Modifier.height(8.dp))
            // The description may go down to 8sp to fit its 3 lines. Its wider horizontal padding
            // keeps it narrower than the title.
            BasicText(
                stringResource(feature.descriptionRes),
                modifier = Modifier.padding(horizontal = 40.dp),
                style = LocalTextStyle.current.copy(
                    color = resolveColor(2131099951),
                    textAlign = TextAlign.Center
                ),
                maxLines = 3,
                autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
            )
            Spacer(Modifier.height(15.dp))
        }
    }


    @Composable
    fun showReviewCard(reviews: PaywallReviews, modifier: Modifier) {
        val glassSheetContainer = resolveColor(2131101564)
        // fillMaxHeight makes the card fill the pager page height, which is 360dp minus the 28dp
        // top padding, so every card is the same height.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    color = glassSheetContainer,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(18.dp)
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(
                    model = reviews.photoURL,
                    contentDescription = "Foto de ${reviews.name}",
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(id = 2131232250),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(10.dp))

                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            reviews.name,
                            color = resolveColor(2131099951),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // A review without a country shows no flag, as does a code that matches no
                        // Country entry. If several entries share a code, the first one's flag is
                        // used.
                        reviews.country?.let {
                            val flag = Country.entries
                                .firstOrNull { country -> country.code == reviews.country }
                                ?.flag

                            flag?.let { flagRes ->
                                Spacer(Modifier.width(6.dp))
                                Image(
                                    painter = painterResource(flagRes),
                                    contentDescription = "Bandera",
                                    modifier = Modifier.size(16.dp, 11.dp),
                                )
                            }
                        }
                    }
                    Image(
                        painter = painterResource(id = R.drawable.five_star),
                        contentDescription = "5 estrellas",
                        modifier = Modifier
                            .height(10.dp)
                            .width(57.dp),
                    )
                }
            }
            Spacer(Modifier.height(18.dp))
            BasicText(
                reviews.review,
                modifier = Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = resolveColor(2131099951).copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    lineHeight = 18.sp
                ),
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 13.sp,
                    stepSize = 0.25.sp
                )
            )
        }
    }

    @Composable
    fun showRatingSummary(user: User, switchCallback: SwitchCallback, modifier: Modifier = Modifier) {
        val context = LocalView.current.context
        val activity = context.findActivity()

        // The view model is scoped to the activity found from the view's context, so this
        // composable gets that activity's PaywallViewModel instance. With no activity, viewModel
        // and reviews stay null.
        val viewModel = activity?.let { hiltViewModel<PaywallViewModel>(it) }
        val reviews = viewModel?.paywallReviews?.collectAsState()

        // Nothing to show once the loaded review list turns out empty
        if (reviews?.value?.isEmpty() == true) {
            return
        }
        // The page count is read from the collected state, so it follows the list as reviews
        // arrive. When there is no activity, view model or list yet, the pager has 0 pages while
        // the rating header still draws.
        val pagerState = rememberPagerState { reviews?.value?.size ?: 0 }
        val glassCard = resolveColor(2131099783)
        Column(
            modifier
                .fillMaxWidth()
                .background(
                    color = glassCard,
                    shape = RectangleShape
                )
        ) {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.wreath_left),
                    contentDescription = null,
                    modifier = Modifier.size(width = 90.dp, height = 160.dp),
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(40.dp))
                    Text(
                        "+150,000",
                        color = resolveColor(2131099951),
                        fontSize = 30.nonScaledSp,
                        fontFamily = FontFamily(Font(2131296259))
                    )
                    Text(
                        stringResource(R.string.paywall_ratings),
                        modifier = Modifier.padding(top = 5.dp),
                        color = resolveColor(2131099951),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = R.drawable.five_star),
                        contentDescription = "5 estrellas",
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.wreath_right),
                    contentDescription = null,
                    modifier = Modifier.size(width = 90.dp, height = 160.dp),
                )
            }
            val screenWidth = LocalConfiguration.current.screenWidthDp
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp)
                    .padding(top = 28.dp),
                contentPadding = PaddingValues(start = 16.dp, end = 64.dp),
                pageSize = PageSize.Fixed(screenWidth.dp - 16.dp - 64.dp),
                pageSpacing = 2.5.dp
            ) { page ->
                reviews?.value?.getOrNull(page)?.let { review ->
                    showReviewCard(review, Modifier)
                }
            }
            Spacer(Modifier.height(23.dp))
        }
    }

}
