package com.zenvovel.ads

import java.io.Serializable

/** A full-screen ad: its markup, and when (epoch millis) it expires. */
class AdResponse(val markup: String, val expiresAt: Long) : Serializable
