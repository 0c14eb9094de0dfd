/*
 * A generic presenter and view pair: the presenter attaches to a view, and the view renders data
 * of the same type.
 */
package com.weather.privacy

interface MVPContract {

    interface Presenter<PresentationData> {
        fun attach(view: View<PresentationData>)
    }

    interface View<PresentationData> {
        fun render(data: PresentationData)
    }
}
