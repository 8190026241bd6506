/*
 * Carries TeamBean as a runtime Type for parsing JSON data.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.team

import com.google.gson.reflect.TypeToken

class TeamTypeToken :TypeToken<TeamBean>()
