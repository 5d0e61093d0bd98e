/*
 * Shows the category names in a RecyclerView and sends the tapped name over the injected RxBus.
 * onViewCreated gets the view model, builds the adapter from the category delegate, and subscribes
 * render to the view-model states and the clicks to onCategoryClick. It then passes intents() to
 * the view model. Subscriptions sit in the injected CompositeDisposable, which is cleared with the
 * view and disposed with the fragment.
 */
package cu.picta.android.ui.categories

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import cu.picta.android.R
import cu.picta.android.base.fragment.AbstractFragment
import cu.picta.android.base.mvibase.MviView
import cu.picta.android.ui.common.actions.Actions
import cu.picta.android.ui.common.adapters.ListAdapter
import cu.picta.android.ui.common.adapters.delegates.CategoryAdapterDelegate
import cu.picta.android.util.RxBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class CategoriesFragment : AbstractFragment(), MviView<CategoriesIntent, CategoriesViewState> {
    
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    
    @Inject
    lateinit var _rxBus: RxBus
    
    @Inject
    lateinit var disposables: CompositeDisposable
    
    private val adapterDelegatesManager = AdapterDelegatesManager<List<String>>()
    
    private lateinit var categoryAdapterDelegate: CategoryAdapterDelegate
    private lateinit var categoriesAdapter: ListAdapter<String>
    private lateinit var categoriesViewModel: CategoriesViewModel
    
    companion object {
        private const val ARGUMENT_CURRENT_CATEGORY = "argument_current_category"
        
        /**
         * The name goes into the arguments and becomes the title in onViewCreated, where the !!
         * calls throw if it is absent.
         */
        fun newInstance(currentCategory: String) = CategoriesFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_CURRENT_CATEGORY, currentCategory)
            }
        }
    }
    
    override fun layout(): Int = R.layout.fragment_categories
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        if (context is Actions) {
            val actions: Actions = context
        }
    }
    
    /**
     * Calls pop() and returns true, reporting the back press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable immediately disposes anything added later, so this
        // happens only once the fragment itself is destroyed.
        disposables.dispose()
    }
    
    override fun onDestroyView() {
        // clear drops the view's subscriptions but leaves the container usable for a later
        // onViewCreated on the same fragment.
        disposables.clear()
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The provider is scoped to this fragment, so the same view model and its replayed state
        // outlive view recreation.
        categoriesViewModel = ViewModelProvider(this, viewModelFactory).get(CategoriesViewModel::class.java)
        
        val categoriesTitleView: TextView = requireView().findViewById(R.id.categories_title)
        categoriesTitleView.text = arguments!!.getString(ARGUMENT_CURRENT_CATEGORY)!!
        
        val closeButton = requireView().findViewById<ImageView>(R.id.close)
        closeButton.apply {
            setOnClickListener { pop() }
        }
        
        //CATEGORY ADAPTER 1
        categoryAdapterDelegate = CategoryAdapterDelegate()
        @Suppress("UNCHECKED_CAST")
        adapterDelegatesManager.addDelegate(categoryAdapterDelegate as AdapterDelegate<List<String>>)
        
        categoriesAdapter = ListAdapter(adapterDelegatesManager)
        
        val categoriesRecyclerView = requireView().findViewById<RecyclerView>(R.id.categories)
        categoriesRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoriesAdapter
        }
        
        // Subscribing to ViewState, Binding View to ViewModel
        disposables.add(categoriesViewModel.states().subscribe(this::render))
        
        // click listener on category
        disposables.add(categoryAdapterDelegate.categoryClickActionsObservable.subscribe(this::onCategoryClick))
        
        // The single InitialIntent becomes the sections request, and its results reach render
        // through the states subscription above.
        categoriesViewModel.processIntents(intents())
    }
    
    private fun onCategoryClick(category: String) {
        // With no observer on the bus, the click is dropped.
        if (_rxBus.hasObservers()) {
            _rxBus.send(category)
        }
    }
    
    override fun intents(): Observable<CategoriesIntent> {
        return Observable.just(
                CategoriesIntent.InitialIntent
        )
    }
    
    override fun render(state: CategoriesViewState) {
        // An error is only logged. The list is still submitted, and on Failure the reducer leaves
        // categories unchanged.
        state.error?.let {
            Timber.e(it)
        }
        // Update categories list
        categoriesAdapter.submitList(state.categories)
    }
    
    
}
