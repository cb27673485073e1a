package com.google.gson.internal.a;

import com.google.gson.b.a;
import com.google.gson.internal.t;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Creates type adapters that read and write the declared fields of a class reflectively.
 */
public final class k implements com.google.gson.o {

    final com.google.gson.internal.f a_3;
    private final com.google.gson.c b_3;
    private final com.google.gson.internal.g c;

    public k(com.google.gson.internal.f constructors, com.google.gson.c fieldNamingPolicy, com.google.gson.internal.g excluder) {
        this.a_3 = constructors;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
    }

    /**
     * The first name is the one written; the others are only accepted when reading. With no
     * annotation, the naming policy supplies the single name.
     */
    private List<String> a(Field field) {
        com.google.gson.c namingPolicy = this.b_3;
        com.google.gson.a.c annotation = field.getAnnotation(com.google.gson.a.c.class);
        LinkedList<String> names = new LinkedList<String>();
        if(annotation == null) {
            names.add(namingPolicy.a(field));
        } else {
            names.add(annotation.a());
            String[] alternates = annotation.b();
            int count = alternates.length;

            for(int i = 0; i < count; ++i) {
                String alternate = alternates[i];
                names.add(alternate);
            }
        }

        return names;
    }

    /**
     * Maps each JSON name to its bound field, with subclass fields before superclass fields. An
     * interface yields an empty map.
     */
    private Map<String, m> a(final com.google.gson.d gson, a<?> typeToken, Class<?> raw) {
        Map<String, m> result = new LinkedHashMap<String, m>();
        if(raw.isInterface()) {
            return result;
        } else {
            a<?> currentToken = typeToken;
            Type declaredType = typeToken.b();

            // Stops at Object, so its fields are never bound. currentToken advances at the end of
            // each pass, so superclass type variables resolve against the subclass.
            for(Class<?> currentClass = raw; currentClass != Object.class; currentClass = currentToken.a()) {
                Field[] fields = currentClass.getDeclaredFields();
                int fieldCount = fields.length;

                for(int j = 0; j < fieldCount; ++j) {
                    final Field field = fields[j];
                    boolean serialize = this.a(field, true);
                    boolean deserialize = this.a(field, false);
                    if(serialize || deserialize) {
                        // Needed so that private and protected fields can be read and set.
                        field.setAccessible(true);
                        // Resolves type variables against the current class, so a superclass field
                        // of type T gets the concrete type argument.
                        Type fieldType = com.google.gson.internal.b.a(currentToken.b(), currentClass, field.getGenericType());
                        List<String> names = this.a(field);
                        m previous = null;
                        int i = 0;

                        for(int size = names.size(); i < size; ++i) {
                            String name = names.get(i);
                            // Alternate names are used only for deserializing.
                            boolean serializeThis = i == 0?serialize:false;
                            final a<?> fieldTypeToken = a.a(fieldType);
                            final boolean isPrimitive = t.a((Type) fieldTypeToken.a());
                            m replaced = result.put(name, new m(name, serializeThis, deserialize) {
                                private final com.google.gson.n<?> typeAdapter;

                                {
                                    // An adapter named by the field's annotation wins over the one from gson
                                    com.google.gson.a.b annotation = field.getAnnotation(com.google.gson.a.b.class);
                                    com.google.gson.n<?> adapter = null;
                                    if(annotation != null) {
                                        adapter = e.a(k.this.a_3, gson, fieldTypeToken, annotation);
                                    }

                                    if(adapter == null) {
                                        adapter = gson.a(fieldTypeToken);
                                    }

                                    this.typeAdapter = adapter;
                                }

                                @Override
                                public final boolean a(Object o) throws IllegalAccessException {
                                    // Returns false when the field holds the object that owns it.
                                    return this.h && field.get(o) != o;
                                }

                                @Override
                                final void a(com.google.gson.stream.a jsonReader, Object o) throws IllegalAccessException {
                                    Object o1 = this.typeAdapter.a(jsonReader);
                                    // A JSON null is not stored into a primitive field, so the
                                    // field keeps its default; Field.set would throw on null
                                    // there.
                                    if(o1 != null || !isPrimitive) {
                                        field.set(o, o1);
                                    }

                                }

                                @Override
                                final void a(com.google.gson.stream.b jsonWriter, Object o) throws IOException, IllegalAccessException {
                                    Object o1 = field.get(o);
                                    (new p(gson, this.typeAdapter, fieldTypeToken.b())).a(jsonWriter, o1);
                                }
                            });
                            // Keeps the first entry displaced by any of this field's names,
                            // whether it came from an earlier field, a superclass field or another
                            // name of this field.
                            if(previous == null) {
                                previous = replaced;
                            }
                        }

                        // Any such clash rejects the whole class.
                        if(previous != null) {
                            throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
                        }
                    }
                }

                // Moves to the superclass, with its generic form resolved against the current
                // type.
                currentToken = a.a(com.google.gson.internal.b.a(currentToken.b(), currentClass, currentClass.getGenericSuperclass()));
            }

            return result;
        }
    }

    private boolean a(Field field, boolean serialize) {
        // A field takes part in a direction only if the excluder rejects neither its type nor the
        // field itself.
        return !this.c.a(field.getType(), serialize) && !this.c.a(field, serialize);
    }

    @Override
    public final <T> com.google.gson.n<T> a(com.google.gson.d gson, a<T> typeToken) {
        Class<? super T> rawType = typeToken.a();
        // Primitive classes are not assignable to Object, so they get null here.
        return Object.class.isAssignableFrom(rawType)?new l<T>(this.a_3.a(typeToken), a(gson, typeToken, rawType), (byte)0):null;
    }
}
