package app.pages

/** A block of a custom page, as PageModel lists them. */
class PageBlock
