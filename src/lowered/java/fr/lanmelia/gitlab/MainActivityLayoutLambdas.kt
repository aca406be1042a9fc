/*
 * Re-invokes one of GitApp, LazyLayoutPinnableItem or SettingsPage with arguments captured at
 * construction, taking the composer as the first argument and ignoring the second. Each
 * constructor fixes condition and fills the shared fields in its own way. Depending on the
 * constructor, target holds the model, the pinnable key or a no-argument callback, while callback
 * and content hold the matching functions or the pinned list and lambda. invoke casts the fields
 * back by condition, so a field's type is known only through the constructor that set it.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Recomposition callbacks that re-invoke a composable with its captured arguments.
class MainActivityLayoutLambdas : Function2<Any?, Any?, Unit> {
    /**
     * Set only by the constructors: 0 by the DemoModel one, 1 by the LazyLayoutPinnedItemList one,
     * and 2 by the one taking three functions, which reaches the else branch.
     */
    private val condition: Int
    private val index: Int
    private val extra: Int
    private val callback: Any?
    private val content: Function<*>
    private val target: Any?

    constructor(
        index: Int,
        extra: Int,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function0<*>,
        unused: Int
    ) : super() {
        // The trailing Int parameter is not stored, and the no-argument function is kept in target
        // for SettingsPage.
        this.condition = 2
        this.index = index
        this.extra = extra
        this.callback = function
        this.content = function1
        this.target = function2
    }

    constructor(
        model: DemoModel,
        index: Int,
        extra: Int,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        unused: Int
    ) : super() {
        this.condition = 0
        this.target = model
        this.index = index
        this.extra = extra
        this.callback = function
        this.content = function1
    }

    constructor(
        key: Any?,
        index: Int,
        list: LazyLayoutPinnedItemList,
        impl: ComposableLambdaImpl,
        changed: Int
    ) : super() {
        this.condition = 1
        this.target = key
        this.index = index
        this.callback = list
        this.content = impl
        // Here extra holds the caller's changed flags rather than a count, and invoke ORs 1 into
        // them before passing them through updateChangedFlags.
        this.extra = changed
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val condition = this.condition
        when (condition) {
            0 -> {
                val model = target as DemoModel
                val function1 = callback as (Int) -> Unit
                val function2 = content as (Int) -> Unit
                val composer = p1 as GapComposer
                // GitApp and SettingsPage get flags derived from fixed constants, while the
                // pinnable item's flags come from the value stored at construction.
                val p3 = Updater.updateChangedFlags(9)
                GitApp(
                    model,
                    index,
                    extra,
                    function1,
                    function2,
                    composer,
                    p3,
                )
            }

            1 -> {
                val list = callback as LazyLayoutPinnedItemList
                val impl = content as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val p3 = Updater.updateChangedFlags(extra or 1)
                LazyLayoutPinnableItem(target, index, list, impl, composer, p3)
            }

            else -> {
                val function1 = callback as (Int) -> Unit
                val function2 = content as (Int) -> Unit
                val function3 = target as () -> Unit
                val composer = p1 as GapComposer
                val p3 = Updater.updateChangedFlags(3457)
                SettingsPage(
                    index,
                    extra,
                    function1,
                    function2,
                    function3,
                    composer,
                    p3,
                )
            }
        }
    }

}
