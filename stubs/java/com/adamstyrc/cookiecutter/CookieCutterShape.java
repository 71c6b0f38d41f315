// A stand-in for the cookiecutter library's shape of the cut-out (the library isn't served); the
// pet-photo screens name only HOLE: a round hole through a dimmed cover.
package com.adamstyrc.cookiecutter;

public enum CookieCutterShape {
    HOLE
}
