package app.database.tab

import h1.p_2

 suspend fun DatabaseViewModel.loadAllItems() {
    val items = repository.customServingSource.fetchCustomServings()
    val set = p_2()
    set.addAll(items)
    servingList.value = set
}
