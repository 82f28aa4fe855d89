package rendario.search

/** What the common diseases search tells RendaRioViewModel: Search or Scroll. */
interface SearchAction
