package ru.valroren.japido.example;

/**
 * Holds the values that response examples name as {@code {@link UserExamples#field}}.
 */
public class UserExamples {

    public static class User {
        public String id = "42";
        public String name = "Ann";
        public String role = "admin";
    }

    public User user = new User();
}
