package ru.valroren.japido.javadoc.examples;

/** Example fields that the tests name in {@code {@link ...}} examples. */
public class Examples {

    public static class User {
        public String name = "ann";
        public int age = 30;
    }

    public User user = new User();
}
