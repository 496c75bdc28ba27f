@file:JvmName("WheneverKt")

package m0d.monster.newaddonss.ui

const val subscriptionId: String = "amazing_mod"
