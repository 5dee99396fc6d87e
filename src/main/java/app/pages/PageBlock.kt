package app.pages

/**
 * A block of a custom page, as PageModel lists them; nothing reads its members yet.
 */
class PageBlock
