package targets

/**
 * Glide target that puts a loaded bitmap into a home-screen widget's RemoteViews and pushes the
 * update to the given widget ids: the next-meal widgets build it as
 * RemoteViewTarget(context, viewId, views, appWidgetId), which is Glide's own AppWidgetTarget
 * constructor (Context, int, RemoteViews, int...).
 */
typealias RemoteViewTarget = com.bumptech.glide.request.target.AppWidgetTarget
