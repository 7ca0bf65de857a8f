// Stand-in for the xlulibrary toast's Location (not served by any registry): where on the screen a
// ToastBox toast shows.
package com.example.xlulibrary

enum class Location {
    TOP,
    CENTER
}
