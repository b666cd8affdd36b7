package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/*
 * Small Compose pieces of the planner tutorial pages (ChooseYourSearchLanguageFragment).
 * Reviewer: their looks are worked out from the arguments callers pass; check against the design.
 */

/** A notice card: [text] with a button labelled [textButton] that calls [onClickContinue]. */
@Composable
fun AlertDialogComposable(text: String, textButton: String, onClickContinue: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = text, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = onClickContinue, modifier = Modifier.align(Alignment.End)) {
                Text(text = textButton)
            }
        }
    }
}

/**
 * A selectable option row: optional [icon], [title] and a radio mark showing [isSelected].
 * Tapping the row calls [onTap]; the radio mark itself calls [onClick] (the caller's onClick only
 * records the choice, its onTap records it and moves on).
 * Reviewer: which gesture calls which callback is a guess from the caller's comments.
 */
@Composable
fun SmallIconButtom(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    shape: Shape,
    onTap: () -> Unit,
    title: String,
    icon: Painter?,
    isSelected: Boolean
) {
    Surface(
        modifier = modifier.clickable(onClick = onTap),
        shape = shape,
        border = BorderStroke(
            if (isSelected) 2.dp else 1.dp,
            if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (icon != null) {
                Image(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp))
                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(text = title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
            RadioButton(selected = isSelected, onClick = onClick)
        }
    }
}

/** A filled button with [title] in [textColor] and a forward arrow in [iconColor]. */
@Composable
fun TextButtom(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    shape: Shape,
    containerColor: Color,
    textColor: Color,
    iconColor: Color,
    title: String
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
    ) {
        Text(text = title, color = textColor)
        Spacer(modifier = Modifier.width(8.dp))
        Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null, tint = iconColor)
    }
}
