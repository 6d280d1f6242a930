package misc

/**
 * The stroke data store under the name the course screens use.
 */
typealias StrokeDataManager = app.misc.FontStrokeStore
