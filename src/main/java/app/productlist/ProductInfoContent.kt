package app.productlist

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.lormera.android.R
import b0.e1_2
import b0.r1_2
import coil.compose.AsyncImagePainter
import java.util.regex.Pattern
import l0.m6_2
import r0.j3_2
import r0.o2_2
import theme.BaseColors
import utils.Placeholders
import utils.PostItemStyles

/**
 * Composable content of a post list item: image, optional meta row, title, excerpt
 * and an optional footer row with subtitle and featured icon.
 */
@OptIn(InternalComposeApi::class)
class ProductInfoContent(
    val settings: DoneClickListener,
    val product: ProductItem,
) : (Composer, Int) -> Unit {

    /**
     * The 11 mask tests the two low "changed" flags; when only the "unchanged" bit 2 is set and
     * skipping is allowed, the whole body is skipped.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            // The remembered slot is created once on first composition and reused afterwards, so
            // loadingState keeps its value across recompositions.
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            // loadingState is held here but never read in this body.
            val loadingState = remembered as MutableState<Boolean>

            val spacing = PostItemStyles.imageSpacing(product.imageSizeType)
            val shape = PostItemStyles.imageShape(product.imageShapeType, spacing)

            // Without a card, rendering is delegated to settings.defaultItem and none of the
            // image, title or footer layout below runs.
            if (settings.showCard) {
                composer.startReplaceableGroup(1208193507)
                val painter = p6.o_2.b(
                    product.imageUrl,
                    null,
                    c2.d_2.a(Placeholders.defaultImage(), composer),
                    null,
                    null,
                    composer,
                    512,
                    506
                )
                val companion = Modifier
                // Order matters: background and border are drawn with the same shape before
                // clipping, and the click handler is attached last so the whole card is clickable.
                val cardModifier = androidx.compose.foundation.e_2.c(
                    androidx.activity.s.v(
                        a1.d_2.u0(
                            androidx.compose.foundation.c_2.b(companion, settings.cardBackground, shape),
                            1f,
                            settings.borderColor,
                            shape
                        ),
                        shape
                    ),
                    ItemClickAction(settings, product)
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = b0.p_2.a(verticalArrangement, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val nodeConstructor = y1.e_2.a_2.b_4
                val columnContent = w1.t_2.a(cardModifier)
                // The node emit below needs the composer's applier to be of type Applier; otherwise
                // androidx.activity.s.S() is called first.
                if (composer.applier !is Applier<*>) {
                    androidx.activity.s.S()
                }
                composer.startReusableNode()
                // While inserting, a new layout node is created; otherwise the existing node is
                // reused.
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = y1.e_2.a_2.f_4
                j3_2.a(composer, columnPolicy, setMeasurePolicy)
                val setLocals = y1.e_2.a_2.e_4
                j3_2.a(composer, columnLocals, setLocals)
                val setKeyHash = y1.e_2.a_2.i
                // The key hash is written only when inserting or when the stored value differs, so
                // unchanged nodes avoid a redundant update.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    androidx.activity.r_2.e(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                androidx.activity.i_2.f(0, columnContent, o2_2(composer), composer, 2058660585)

                // Image box
                val imageColumn = androidx.compose.foundation.layout.b_2.a(
                    androidx.compose.foundation.c_2.b(companion, BaseColors.imageBackground, shape),
                    spacing
                )
                val centerHorizontally = Alignment.CenterHorizontally
                val imageBoxModifier = imageColumn.then(HorizontalAlignElement(centerHorizontally))
                composer.startReplaceableGroup(733328855)
                val boxPolicy = b0.i_2.c(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxContent = w1.t_2.a(imageBoxModifier)
                if (composer.applier !is Applier<*>) {
                    androidx.activity.s.S()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                // Same emit pattern as the column: measure policy and locals are applied, and the
                // key hash is updated only when needed.
                if (b0.t1_2.e(composer, boxPolicy, setMeasurePolicy, composer, boxLocals, setLocals) ||
                    composer.rememberedValue() != boxKeyHash
                ) {
                    androidx.activity.r_2.e(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                androidx.activity.i_2.f(0, boxContent, o2_2(composer), composer, 2058660585)
                val imageModifier = androidx.compose.foundation.layout.g_2.f(
                    androidx.compose.foundation.layout.c_2.a.a(
                        androidx.activity.s.v(
                            androidx.compose.foundation.layout.b_2.a(companion, spacing),
                            shape
                        ),
                        Alignment.Center
                    )
                )
                val stateModifier: androidx.compose.ui.Modifier
                // While the painter is still in the Loading state a loading modifier is shown; any
                // other state gets a plain background.
                if (painter.state is AsyncImagePainter.State.Loading) {
                    stateModifier = PostItemStyles.imageLoadingModifier(imageModifier)
                } else {
                    androidx.compose.foundation.layout.f_2.d(imageModifier, 0f)
                    stateModifier = androidx.compose.foundation.c_2.c(imageModifier, j1.w_2.g)
                }
                y.p0_2.a(
                    painter,
                    "",
                    stateModifier,
                    null,
                    if (product.cropImage) ContentScale.Crop else ContentScale.Fit,
                    0.0f,
                    null,
                    composer,
                    48,
                    104
                )

                // This group start is closed immediately by the next endReplaceableGroup(), leaving it empty.
                composer.startReplaceableGroup(-916460916)

                // These end calls close the image box and its wrapper groups in reverse order of
                // opening; removing one would unbalance the groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-916459151)

                val showMetaRow = product.showMetaRow
                val centerVertically = Alignment.CenterVertically
                // The meta row is padded 10 at start and top and 6 at end, with no bottom padding,
                // so it sits flush above the title.
                if (showMetaRow) {
                    val rowPadding = 10f
                    val avatarGap = 6f
                    val noPadding = 0f
                    val metaRowModifier = androidx.compose.foundation.layout.f_2.g(
                        companion,
                        rowPadding,
                        rowPadding,
                        avatarGap,
                        noPadding
                    )
                    composer.startReplaceableGroup(693286680)
                    val metaRowPolicy = r1_2.a(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val metaRowKeyHash = composer.compoundKeyHash
                    val metaRowLocals = composer.currentCompositionLocalMap
                    val metaRowContent = w1.t_2.a(metaRowModifier)
                    if (composer.applier !is Applier<*>) {
                        androidx.activity.s.S()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (b0.t1_2.e(composer, metaRowPolicy, setMeasurePolicy, composer, metaRowLocals, setLocals) ||
                        composer.rememberedValue() != metaRowKeyHash
                    ) {
                        androidx.activity.r_2.e(metaRowKeyHash, composer, metaRowKeyHash, setKeyHash)
                    }
                    androidx.activity.result.d_2.b(0, metaRowContent, o2_2(composer), composer, 2058660585, 1420728800)

                    // The avatar painter is given a null source, so its state decides the fill: in
                    // state Error a solid avatarBackground circle is drawn.
                    if (product.showAvatar) {
                        val avatarPainter = p6.o_2.a(null, composer, 0)
                        val avatarPadding = androidx.compose.foundation.layout.f_2.g(
                            companion,
                            noPadding,
                            noPadding,
                            avatarGap,
                            noPadding
                        )
                        val avatarBackground = settings.avatarBackground
                        val circle = h0.g_2.a
                        val avatarModifier = androidx.activity.s.v(
                            androidx.compose.foundation.c_2.b(avatarPadding, avatarBackground, circle)
                                .then(VerticalAlignElement()),
                            circle
                        )
                        y.p0_2.a(
                            avatarPainter,
                            null,
                            androidx.compose.foundation.layout.g_2.n(
                                if (avatarPainter.state is AsyncImagePainter.State.Error) {
                                    androidx.compose.foundation.c_2.b(avatarModifier, settings.avatarBackground, circle)
                                } else {
                                    androidx.compose.foundation.c_2.c(avatarModifier, j1.w_2.d)
                                },
                                16f
                            ),
                            null,
                            null,
                            0.0f,
                            null,
                            composer,
                            48,
                            120
                        )
                    }
                    composer.endReplaceableGroup()

                    val authorName = product.authorName
                    // The author label is skipped for both null and empty names; the ?: "" below
                    // only satisfies the type.
                    if (!(authorName == null || authorName.length == 0)) {
                        val authorText = product.authorName ?: ""
                        val authorModifier = b0.t1_2.b(
                            androidx.compose.foundation.layout.f_2.g(
                                companion,
                                noPadding,
                                noPadding,
                                4f,
                                noPadding
                            )
                        )
                        val metaTextStyle = settings.metaTextStyle
                        val authorNameColor = settings.authorNameColor
                        m6_2.b(
                            authorText, authorModifier, authorNameColor, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, metaTextStyle, composer, 0, 0, 65528
                        )
                    }
                    // Closes the meta row opened above; it runs only when the row was opened.
                    e1_2.e(composer)
                }
                composer.endReplaceableGroup()

                // Title with HTML tags and non-breaking spaces removed
                val title = product.title ?: ""
                // Strips every HTML tag and literal &nbsp; from the title, so
                // "<b>Hi</b>&nbsp;there" becomes "Hithere".
                val tagPattern = Pattern.compile("<[^>]+>|&nbsp;")
                val plainTitle = tagPattern.matcher(title).replaceAll("")
                val sidePadding = 10f
                val topPadding = 8f
                // The title is limited to 2 lines.
                m6_2.b(
                    plainTitle,
                    androidx.compose.foundation.layout.f_2.g(companion, sidePadding, topPadding, sidePadding, 6f),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    settings.titleTextStyle, composer, 48, 3120, 55292
                )

                // The lazy .*? removes each bracket pair on its own, keeping any text between
                // separate bracket pairs.
                val bracketPattern = Pattern.compile("\\[(.*?)]")
                val imagePattern = Pattern.compile("<img[^>]+>")
                var excerpt = product.excerpt ?: ""
                // An empty excerpt falls back to the full content; if both are empty, no excerpt
                // text is emitted.
                if (excerpt.length == 0) {
                    excerpt = product.content ?: ""
                }
                composer.startReplaceableGroup(-916456098)
                if (excerpt.length > 0) {
                    // Bracket blocks are removed before img tags, then the rest is converted from
                    // HTML to plain text.
                    val withoutBrackets = bracketPattern.matcher(excerpt).replaceAll("")
                    val withoutImages = imagePattern.matcher(withoutBrackets).replaceAll("")
                    val excerptText = PostItemStyles.htmlToText(withoutImages)
                    val excerptModifier = androidx.compose.foundation.layout.f_2.g(
                        companion,
                        sidePadding,
                        0f,
                        sidePadding,
                        topPadding
                    )
                    val excerptTextStyle = settings.excerptTextStyle
                    // The excerpt is limited to 3 lines.
                    m6_2.b(
                        excerptText, excerptModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0,
                        null, excerptTextStyle, composer, 48, 3120, 55292
                    )
                }
                composer.endReplaceableGroup()

                // The footer row is emitted when either a subtitle or the featured icon is shown;
                // both branches inside are checked again.
                if (product.showSubtitle || product.isFeatured) {
                    val noPadding = 0f
                    val footerModifier = androidx.compose.foundation.layout.f_2.g(
                        companion,
                        sidePadding,
                        noPadding,
                        noPadding,
                        14f
                    )
                    composer.startReplaceableGroup(693286680)
                    val footerPolicy = r1_2.a(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val footerKeyHash = composer.compoundKeyHash
                    val footerLocals = composer.currentCompositionLocalMap
                    val footerContent = w1.t_2.a(footerModifier)
                    if (composer.applier !is Applier<*>) {
                        androidx.activity.s.S()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (b0.t1_2.e(composer, footerPolicy, setMeasurePolicy, composer, footerLocals, setLocals) ||
                        composer.rememberedValue() != footerKeyHash
                    ) {
                        androidx.activity.r_2.e(footerKeyHash, composer, footerKeyHash, setKeyHash)
                    }
                    androidx.activity.result.d_2.b(0, footerContent, o2_2(composer), composer, 2058660585, 1420732347)
                    if (product.showSubtitle) {
                        val subtitle = product.subtitle ?: ""
                        val subtitleModifier = b0.t1_2.b(
                            androidx.compose.foundation.layout.f_2.g(
                                companion,
                                noPadding,
                                noPadding,
                                5f,
                                noPadding
                            )
                        )
                        val metaTextStyle = settings.metaTextStyle
                        m6_2.b(
                            subtitle, subtitleModifier, settings.subtitleColor, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, metaTextStyle, composer, 0, 0, 65528
                        )
                    }
                    composer.endReplaceableGroup()
                    if (product.isFeatured) {
                        val featuredIcon = c2.d_2.a(R.drawable.nc_featured, composer)
                        val iconModifier = androidx.compose.foundation.layout.g_2.g(
                            androidx.compose.foundation.layout.g_2.q(companion, sidePadding),
                            9.5f
                        )
                        val iconColor = settings.featuredIconColor
                        y.p0_2.a(
                            featuredIcon,
                            "",
                            iconModifier,
                            null,
                            null,
                            0.0f,
                            j1.n_2(
                                iconColor,
                                5,
                                if (Build.VERSION.SDK_INT >= 29) {
                                    j1.o_2.a.a(iconColor, 5)
                                } else {
                                    PorterDuffColorFilter(j1.y_2.i(iconColor), j1.a_2.b(5))
                                }
                            ),
                            composer,
                            440,
                            56
                        )
                    }
                    e1_2.e(composer)
                }
                // These close the remaining groups and the outer column in the reverse order they
                // were opened.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1208202149)
                // 72 is passed as the changed flags for the default item.
                settings.defaultItem(product, composer, 72)
                composer.endReplaceableGroup()
            }
        }
    }
}
