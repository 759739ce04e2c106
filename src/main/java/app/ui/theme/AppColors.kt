/*
 * Holds nine base colours and one raw ARGB Long. Every other member is a val or a function that
 * returns one of the base colours, so changing a base value recolours all of its aliases at once.
 * The functions serve callers that read a colour as a call rather than as a property.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's palette: dark text on light surfaces and one accent. Callers name the same colour in
 * several ways (and by decompiled letters: d surface, e text, g/h secondary and hint text, j/l
 * accent, k warning, m page background, n divider), some reading it as a function.
 */
object AppColors {
    /**
     * Colours are ARGB literals; the top byte 0xFF makes each base colour fully opaque.
     */
    val textPrimary = Color(0xFF232832)
    val textSecondary = Color(0xFF8A8F99)
    val hint = Color(0xFFB9BCC3)
    val accent = Color(0xFFFA7043)
    val surface = Color(0xFFFFFFFF)
    val pageBackground = Color(0xFFF7F8FA)
    val divider = Color(0xFFEFF0F2)
    val warningText = Color(0xFFFF481A)
    /**
     * GradientStart has no aliases, so this line is its only source.
     */
    val GradientStart = Color(0xFFDBEBFF)
    /**
     * A const Long rather than a Color, since const val takes only primitives and strings. It
     * holds the same ARGB value as accent, so the two change together only if both are edited.
     */
    const val loadingColor = 0xFFFA7043L

    /**
     * Object initialisers run in declaration order, so these aliases read the base values set
     * above them. Each alias holds the colour value itself.
     */
    val primaryText = textPrimary; val text = textPrimary; val textColor = textPrimary; val title = textPrimary
    val titleColor = textPrimary; val TitleText = textPrimary; val BodyText = textPrimary; val itemText = textPrimary
    val pickerText = textPrimary; val normalText = textPrimary; val sheetHeading = textPrimary; val selectedTitle = textPrimary
    val textActive = textPrimary; val e = textPrimary; val jc = textPrimary
    val secondaryText = textSecondary; val secondaryTextColor = textSecondary; val secondary = textSecondary
    val addressColor = textSecondary; val sheetSubHeading = textSecondary; val unselectedText = textSecondary; val g = textSecondary
    val textHint = hint; val textDisabled = hint; val textInactive = hint; val inactive = hint
    val unselectedColor = hint; val starInactive = hint; val h = hint
    val primary = accent; val accentColor = accent; val textAccent = accent; val selectedColor = accent; val link = accent
    val highlight = accent; val selectedText = accent; val selectedSubLabel = accent; val selectedDiscount = accent
    val starActive = accent; val j = accent; val l = accent
    val onAccent = surface; val onAccentColor = surface; val white = surface; val background = surface; val cardBackground = surface
    val dialogBackground = surface; val activeCardColor = surface; val box1 = surface; val d = surface
    val inputBackground = pageBackground; val backgroundInactive = pageBackground; val inactiveCardColor = pageBackground
    val plateBackground = pageBackground; val itemBackground = pageBackground; val m = pageBackground
    val borderColor = divider; val n = divider
    val textWarning = warningText; val k = warningText

    /**
     * These return the stored vals, so a call and a property read give the same colour.
     */
    fun textPrimary() = textPrimary; fun primaryText() = textPrimary; fun text() = textPrimary; fun textColor() = textPrimary
    fun darkText() = textPrimary; fun menuText() = textPrimary; fun textTitle() = textPrimary; fun textBody() = textPrimary
    fun textSecondary() = textSecondary; fun secondaryText() = textSecondary; fun mutedColor() = textSecondary
    fun textNotice() = textSecondary; fun hint() = hint
    fun accent() = accent; fun primary() = accent; fun accentColor() = accent
    fun surface() = surface; fun onAccent() = surface; fun background() = surface; fun cardBackground() = surface
    fun dialogBackground() = surface; fun light() = surface
    fun panelBackground() = pageBackground; fun dividerColor() = divider
}
