/*
 * Lists the three kinds a DoodleLayer can be: text, emoji or photo.
 */
package com.solriren.app.drawing

enum class DoodleLayerKind { TEXT, EMOJI, PHOTO }
