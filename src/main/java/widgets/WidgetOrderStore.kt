package widgets

// Keeps the progress widgets' order; the progress tab's view model holds one and calls none of its members.
class WidgetOrderStore
