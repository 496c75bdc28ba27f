@file:JvmName("WheneverKt")

package m0d.monster.newaddonss.ui

const val cheeseId: String = "amazing_mod"
