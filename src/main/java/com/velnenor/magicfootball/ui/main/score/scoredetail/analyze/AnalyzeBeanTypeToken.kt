/*
 * Captures the AnalyzeBean type so Gson can deserialize analysis responses.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.analyze

import com.google.gson.reflect.TypeToken

class AnalyzeBeanTypeToken internal constructor() : TypeToken<AnalyzeBean>()
