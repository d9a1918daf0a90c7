package di;

/** The application component under the name this package's callers import. */
public interface AppComponent extends app.component.AppComponent {}
