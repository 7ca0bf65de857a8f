// Stand-in for the xlulibrary toast's ToastTextStyle (not served by any registry): the text colour
// scheme of a ToastBox toast.
package com.example.xlulibrary

enum class ToastTextStyle(val textColor: Int) {
    Black(0xFF000000.toInt())
}
