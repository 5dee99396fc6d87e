/*
 * Draws one product either as a styled card or, when settings.showCard is false, through
 * settings.defaultItem. The card is a clickable column holding an image box, an optional meta row
 * with avatar and author name, a tag-free title, a cleaned excerpt and an optional footer with
 * subtitle and featured icon. Every layout node is emitted by the same composer steps: open
 * groups, get a measure policy, create or reuse the node, set policy, locals and key hash, apply
 * the modifier, then close everything in reverse. These start and end calls must stay balanced and
 * keep their order, because the composer matches groups by their position and key on every
 * recomposition.
 */
package app.productlist

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.lormera.android.R
import coil.compose.AsyncImagePainter
import compose.BlendModeColorFilter
import compose.Composables.Image
import compose.Composables.columnMeasurePolicy
import compose.Composables.painterResource
import compose.Composables.rememberBoxMeasurePolicy
import compose.Composables.rowMeasurePolicy
import compose.ComposeUiNodes
import compose.LayoutSteps.applyModifierAndStartGroup
import compose.LayoutSteps.applyModifierAndStartGroups
import compose.LayoutSteps.endLayoutGroups
import compose.LayoutSteps.invalidApplier
import compose.LayoutSteps.materializerOf
import compose.LayoutSteps.setCompositeKeyHash
import compose.LayoutSteps.setPolicyAndLocalsInserting
import compose.LayoutSteps.updaterSet
import compose.Modifiers
import compose.PackedValues
import compose.ScopeModifiers
import compose.ScopeModifiers.HorizontalAlignElement
import compose.ScopeModifiers.VerticalAlignElement
import compose.Text
import compose.rememberAsyncImagePainter
import compose.skippableUpdater
import java.util.regex.Pattern
import theme.BaseColors
import utils.Placeholders
import utils.PostItemStyles

/**
 * Composable content of a post list item: image, optional meta row, title, excerpt
 * and an optional footer row with subtitle and featured icon.
 */
@OptIn(InternalComposeApi::class)
class ProductInfoContent(
    val settings: PostCardSettings,
    val product: ProductItem,
) : (Composer, Int) -> Unit {

    /**
     * When the changed flags masked with 11 equal 2 and the composer reports skipping, the
     * previous output is kept through skipToGroupEnd; any other case emits the whole tree again.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Remembers one MutableState<Boolean> for this position: the first composition finds
            // Composer.Empty and stores a new state holding false, and later recompositions get
            // the same object back from the slot.
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val loadingState = remembered as MutableState<Boolean>

            // The same spacing value sets the image box's aspect ratio, the image's aspect ratio
            // and the shape, so changing the size type changes all three together.
            val spacing = PostItemStyles.imageSpacing(product.imageSizeType)
            val shape = PostItemStyles.imageShape(product.imageShapeType, spacing)

            // Each branch sits in its own replaceable group with its own key, so flipping showCard
            // replaces the emitted content instead of reusing nodes from the other branch.
            if (settings.showCard) {
                composer.startReplaceableGroup(1208193507)
                // Loads product.imageUrl with the default placeholder painter as the third
                // argument; the painter's state is checked further down to choose the image
                // modifier.
                val painter = rememberAsyncImagePainter(
                    product.imageUrl,
                    null,
                    painterResource(Placeholders.defaultImage(), composer),
                    null,
                    null,
                    composer,
                    512,
                    506
                )
                val companion = Modifier
                // Background, a 1f border and the clip all use the same shape, and
                // ItemClickAction(settings, product) is attached to the whole chain, so a tap
                // anywhere on the card reaches it.
                val cardModifier = Modifiers.clickable(
                    Modifiers.clip(
                        Modifiers.border(
                            Modifiers.background(companion, settings.cardBackground, shape),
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
                // Opens the column's outer group; it stays open, together with the group opened
                // next and the reusable node, until the end of the card, where they are closed in
                // reverse order.
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                // Hash and locals are read before the node is emitted so they describe this
                // position, and are then written onto the node through the updater calls below.
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val nodeConstructor = ComposeUiNodes.Constructor
                val columnContent = materializerOf(cardModifier)
                // The node emit below needs the composer's applier to be of type Applier; otherwise
                // invalidApplier() is called first.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // inserting is true only when this position is composed for the first time, so a
                // new node is built from ComposeUiNodes.Constructor; on recomposition the existing
                // node is reused instead.
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNodes.SetMeasurePolicy
                updaterSet(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNodes.SetResolvedCompositionLocals
                updaterSet(composer, columnLocals, setLocals)
                val setKeyHash = ComposeUiNodes.SetCompositeKeyHash
                // The key hash is written on insert or when the value remembered at this slot
                // differs from the current hash, so an unchanged node is not rewritten on each
                // recomposition.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                applyModifierAndStartGroup(0, columnContent, skippableUpdater(composer), composer, 2058660585)

                // Image box
                val imageColumn = Modifiers.aspectRatio(
                    Modifiers.background(companion, BaseColors.imageBackground, shape),
                    spacing
                )
                val centerHorizontally = Alignment.CenterHorizontally
                val imageBoxModifier = imageColumn.then(HorizontalAlignElement(centerHorizontally))
                composer.startReplaceableGroup(733328855)
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxContent = materializerOf(imageBoxModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                // One call here stands in for the separate policy and locals updates used for the
                // column, and its Boolean result takes the place of the composer.inserting check
                // in deciding whether to write the key hash.
                if (setPolicyAndLocalsInserting(composer, boxPolicy, setMeasurePolicy, composer, boxLocals, setLocals) ||
                    composer.rememberedValue() != boxKeyHash
                ) {
                    setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                applyModifierAndStartGroup(0, boxContent, skippableUpdater(composer), composer, 2058660585)
                // Built inside out: aspect ratio, clip to the shared shape, centered in the box,
                // then stretched to the box's full width.
                val imageModifier = Modifiers.fillMaxWidth(
                    ScopeModifiers.box.align(
                        Modifiers.clip(
                            Modifiers.aspectRatio(companion, spacing),
                            shape
                        ),
                        Alignment.Center
                    )
                )
                val stateModifier: Modifier
                // While the painter is still in the Loading state a loading modifier is shown; any
                // other state gets a plain background.
                if (painter.state is AsyncImagePainter.State.Loading) {
                    stateModifier = PostItemStyles.imageLoadingModifier(imageModifier)
                } else {
                    Modifiers.padding(imageModifier, 0f)
                    stateModifier = Modifiers.background(imageModifier, PackedValues.Transparent)
                }
                // cropImage picks Crop, which fills the clipped area and cuts off the overflow, or
                // Fit, which shows the whole image inside it; the content description is an empty
                // string.
                Image(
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

                // These calls unwind the image box in reverse of how it was opened: the empty
                // group, the content group from applying the box modifier, the box node, then the
                // two groups opened before the box's policy.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // The optional meta row sits inside this group so the title after it keeps a
                // stable position in the composer whether or not the row is shown.
                composer.startReplaceableGroup(-916459151)

                val showMetaRow = product.showMetaRow
                val centerVertically = Alignment.CenterVertically
                if (showMetaRow) {
                    // The 6f avatarGap is passed in the same position to both the row's padding
                    // and the avatar's padding, so the two share that spacing.
                    val rowPadding = 10f
                    val avatarGap = 6f
                    val noPadding = 0f
                    val metaRowModifier = Modifiers.padding(
                        companion,
                        rowPadding,
                        rowPadding,
                        avatarGap,
                        noPadding
                    )
                    composer.startReplaceableGroup(693286680)
                    val metaRowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val metaRowKeyHash = composer.compoundKeyHash
                    val metaRowLocals = composer.currentCompositionLocalMap
                    val metaRowContent = materializerOf(metaRowModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (setPolicyAndLocalsInserting(composer, metaRowPolicy, setMeasurePolicy, composer, metaRowLocals, setLocals) ||
                        composer.rememberedValue() != metaRowKeyHash
                    ) {
                        setCompositeKeyHash(metaRowKeyHash, composer, metaRowKeyHash, setKeyHash)
                    }
                    // Two groups are opened after applying the row modifier; only the inner one is
                    // closed right after the avatar, so the author name is emitted outside it but
                    // still within the row.
                    applyModifierAndStartGroups(0, metaRowContent, skippableUpdater(composer), composer, 2058660585, 1420728800)

                    // The avatar painter is given a null source, so its state decides the fill: in
                    // state Error a solid avatarBackground circle is drawn.
                    if (product.showAvatar) {
                        val avatarPainter = rememberAsyncImagePainter(null, composer, 0)
                        val avatarPadding = Modifiers.padding(
                            companion,
                            noPadding,
                            noPadding,
                            avatarGap,
                            noPadding
                        )
                        val avatarBackground = settings.avatarBackground
                        val circle = CircleShape
                        val avatarModifier = Modifiers.clip(
                            Modifiers.background(avatarPadding, avatarBackground, circle)
                                .then(VerticalAlignElement()),
                            circle
                        )
                        // Outside the Error state the avatar gets a LightGray background instead;
                        // either way it is drawn at a fixed size of 16f.
                        Image(
                            avatarPainter,
                            null,
                            Modifiers.size(
                                if (avatarPainter.state is AsyncImagePainter.State.Error) {
                                    Modifiers.background(avatarModifier, settings.avatarBackground, circle)
                                } else {
                                    Modifiers.background(avatarModifier, PackedValues.LightGray)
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

                    // The author name is shown only when it is neither null nor empty, padded by
                    // 4f and drawn in authorNameColor with the shared meta text style.
                    val authorName = product.authorName
                    if (!(authorName == null || authorName.length == 0)) {
                        val authorText = product.authorName ?: ""
                        val authorModifier = ScopeModifiers.alignCenterVerticallyInRow(
                            Modifiers.padding(
                                companion,
                                noPadding,
                                noPadding,
                                4f,
                                noPadding
                            )
                        )
                        val metaTextStyle = settings.metaTextStyle
                        val authorNameColor = settings.authorNameColor
                        Text(
                            authorText, authorModifier, authorNameColor, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, metaTextStyle, composer, 0, 0, 65528
                        )
                    }
                    endLayoutGroups(composer)
                }
                // Closes the meta row group; it is opened and closed whether or not showMetaRow is
                // set, so an empty group is left when the row is hidden.
                composer.endReplaceableGroup()

                // Title with HTML tags and non-breaking spaces removed
                val title = product.title ?: ""
                // Strips every HTML tag and literal &nbsp; from the title, so
                // "<b>Hi</b>&nbsp;there" becomes "Hithere".
                val tagPattern = Pattern.compile("<[^>]+>|&nbsp;")
                val plainTitle = tagPattern.matcher(title).replaceAll("")
                val sidePadding = 10f
                val topPadding = 8f
                Text(
                    plainTitle,
                    Modifiers.padding(companion, sidePadding, topPadding, sidePadding, 6f),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    settings.titleTextStyle, composer, 48, 3120, 55292
                )

                // The lazy .*? removes each bracket pair on its own, keeping any text between
                // separate bracket pairs.
                val bracketPattern = Pattern.compile("\\[(.*?)]")
                // Matches whole <img ...> tags so inline images are dropped from the excerpt
                // before it is turned into text.
                val imagePattern = Pattern.compile("<img[^>]+>")
                // Falls back to product.content when the excerpt is null or empty; when both are
                // empty nothing is drawn and the group below stays empty.
                var excerpt = product.excerpt ?: ""
                if (excerpt.length == 0) {
                    excerpt = product.content ?: ""
                }
                composer.startReplaceableGroup(-916456098)
                if (excerpt.length > 0) {
                    // Cleanup runs in this order: bracket pairs, then img tags, then htmlToText;
                    // for example "[gallery]Hi <img src=a.png> there" becomes "Hi  there" before
                    // the HTML conversion.
                    val withoutBrackets = bracketPattern.matcher(excerpt).replaceAll("")
                    val withoutImages = imagePattern.matcher(withoutBrackets).replaceAll("")
                    val excerptText = PostItemStyles.htmlToText(withoutImages)
                    val excerptModifier = Modifiers.padding(
                        companion,
                        sidePadding,
                        0f,
                        sidePadding,
                        topPadding
                    )
                    val excerptTextStyle = settings.excerptTextStyle
                    Text(
                        excerptText, excerptModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0,
                        null, excerptTextStyle, composer, 48, 3120, 55292
                    )
                }
                composer.endReplaceableGroup()

                // The footer row is built when either flag is set, and each element inside checks
                // its own flag, so a footer may hold only the subtitle or only the icon.
                if (product.showSubtitle || product.isFeatured) {
                    val noPadding = 0f
                    val footerModifier = Modifiers.padding(
                        companion,
                        sidePadding,
                        noPadding,
                        noPadding,
                        14f
                    )
                    composer.startReplaceableGroup(693286680)
                    val footerPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val footerKeyHash = composer.compoundKeyHash
                    val footerLocals = composer.currentCompositionLocalMap
                    val footerContent = materializerOf(footerModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (setPolicyAndLocalsInserting(composer, footerPolicy, setMeasurePolicy, composer, footerLocals, setLocals) ||
                        composer.rememberedValue() != footerKeyHash
                    ) {
                        setCompositeKeyHash(footerKeyHash, composer, footerKeyHash, setKeyHash)
                    }
                    applyModifierAndStartGroups(0, footerContent, skippableUpdater(composer), composer, 2058660585, 1420732347)
                    // A null subtitle becomes an empty string and is drawn in subtitleColor with
                    // the meta text style, padded by 5f.
                    if (product.showSubtitle) {
                        val subtitle = product.subtitle ?: ""
                        val subtitleModifier = ScopeModifiers.alignCenterVerticallyInRow(
                            Modifiers.padding(
                                companion,
                                noPadding,
                                noPadding,
                                5f,
                                noPadding
                            )
                        )
                        val metaTextStyle = settings.metaTextStyle
                        Text(
                            subtitle, subtitleModifier, settings.subtitleColor, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, metaTextStyle, composer, 0, 0, 65528
                        )
                    }
                    // Closes the inner group opened with the footer's modifier; the featured icon
                    // is emitted after it, still inside the row.
                    composer.endReplaceableGroup()
                    if (product.isFeatured) {
                        // The featured drawable is drawn sidePadding (10f) wide and 9.5f high and
                        // tinted with featuredIconColor.
                        val featuredIcon = painterResource(R.drawable.nc_featured, composer)
                        val iconModifier = Modifiers.height(
                            Modifiers.width(companion, sidePadding),
                            9.5f
                        )
                        val iconColor = settings.featuredIconColor
                        Image(
                            featuredIcon,
                            "",
                            iconModifier,
                            null,
                            null,
                            0.0f,
                            BlendModeColorFilter(
                                iconColor,
                                5,
                                if (Build.VERSION.SDK_INT >= 29) {
                                    PackedValues.blendModeTint.androidColorFilter(iconColor, 5)
                                } else {
                                    PorterDuffColorFilter(PackedValues.toArgb(iconColor), PackedValues.porterDuffMode(5))
                                }
                            ),
                            composer,
                            440,
                            56
                        )
                    }
                    endLayoutGroups(composer)
                }
                // Closes the content group opened when the column modifier was applied; endNode
                // then finishes the column node, and the three calls after it close the groups
                // opened for the column's policy, the column and the showCard branch.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // With showCard off, settings.defaultItem draws the product instead, inside its
                // own group, and none of the card steps run.
                composer.startReplaceableGroup(1208202149)
                settings.defaultItem(product, composer, 72)
                composer.endReplaceableGroup()
            }
        }
    }
}
