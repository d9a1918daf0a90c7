// Temporary stand-in for ribs/main/MainActivity.kt (excluded until the screens MainRouter opens
// compile), so the chat notification can name its target; delete it when MainActivity.kt builds.
package ru.aldera.hivetaxidriverapp.ribs.main;
public class MainActivity extends androidx.appcompat.app.AppCompatActivity { }
